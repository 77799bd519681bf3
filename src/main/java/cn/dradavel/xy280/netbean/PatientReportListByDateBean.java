/*
 * Holds the parsed answer in three levels: the outer object with the result code, a DataBean with
 * the next older date and the file list, and one PatientreportfilesBean per file. Accessors only
 * store and return references. Nothing is checked, and setters keep the list passed in rather than
 * a copy. Callers read the result code before the data, which stays null until setData is called.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientreportfiles/listinfo_date: the patient's report files of one date and the
 * next older date that has files (empty or null when there is none).
 */
public class PatientReportListByDateBean {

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
         * Kept as text in whatever form the server sends. The class comment allows both null and
         * empty, so a caller that asks for the older date tests for both first.
         */
        private String nextDate;
        private List<PatientreportfilesBean> patientreportfiles;

        public String getNextDate() {
            return nextDate;
        }

        public void setNextDate(String nextDate) {
            this.nextDate = nextDate;
        }

        public List<PatientreportfilesBean> getPatientreportfiles() {
            return patientreportfiles;
        }

        public void setPatientreportfiles(List<PatientreportfilesBean> patientreportfiles) {
            this.patientreportfiles = patientreportfiles;
        }

        public static class PatientreportfilesBean {

            /**
             * Both fields are strings, and id is not parsed into a number here.
             */
            private String id;
            private String file;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
