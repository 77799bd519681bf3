/*
 * Holds one page of report files as an outer object with the result code, a DataBean wrapping the
 * list, and one PatientreportfilesBean per file. Unlike the by-date answer, each file here also
 * carries report_id. Accessors only store and return references, and data and the list stay null
 * until set.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientreportfiles/listinfo: one page of a patient's report files.
 */
public class ReportListInfoBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    private DataBean data;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * No page number or total is kept with the list, so any paging count lives with the
         * caller.
         */
        private List<PatientreportfilesBean> patientreportfiles;

        public List<PatientreportfilesBean> getPatientreportfiles() {
            return patientreportfiles;
        }

        public void setPatientreportfiles(List<PatientreportfilesBean> patientreportfiles) {
            this.patientreportfiles = patientreportfiles;
        }

        public static class PatientreportfilesBean {

            /**
             * The file's own id and the id of its report are two separate strings, and neither is
             * parsed.
             */
            private String id;
            private String report_id;
            private String file;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReport_id() {
                return report_id;
            }

            public void setReport_id(String report_id) {
                this.report_id = report_id;
            }

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }
        }
    }
}
