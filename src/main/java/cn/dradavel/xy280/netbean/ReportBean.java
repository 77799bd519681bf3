/*
 * Holds the report summary as an outer object with the result code and a DataBean with one count
 * and one file list per partner. The woman's and the man's files use two separate nested classes
 * of the same shape, each with one file string. Because the classes are unrelated, one typed list
 * cannot hold both without converting. Accessors only store and return references with no checks,
 * and data and every list stay null until their setters run.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientreportfiles/list: photo counts and the latest report files of the woman and
 * the man.
 */
public class ReportBean {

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
         * The counts are text, not numbers, so a caller that compares or adds them parses them
         * first. Nothing here ties these counts to the sizes of the file lists below.
         */
        private String womancount;
        private String mancount;
        private List<WomanreportfilesBean> womanreportfiles;
        private List<ManreportfilesBean> manreportfiles;

        public String getWomancount() {
            return womancount;
        }

        public void setWomancount(String womancount) {
            this.womancount = womancount;
        }

        public String getMancount() {
            return mancount;
        }

        public void setMancount(String mancount) {
            this.mancount = mancount;
        }

        public List<WomanreportfilesBean> getWomanreportfiles() {
            return womanreportfiles;
        }

        public void setWomanreportfiles(List<WomanreportfilesBean> womanreportfiles) {
            this.womanreportfiles = womanreportfiles;
        }

        public List<ManreportfilesBean> getManreportfiles() {
            return manreportfiles;
        }

        public void setManreportfiles(List<ManreportfilesBean> manreportfiles) {
            this.manreportfiles = manreportfiles;
        }

        /**
         * Has the same single field as ManreportfilesBean, but the two types are not related. Code
         * that handles both needs a branch or a copy for each.
         */
        public static class WomanreportfilesBean {

            private String file;

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }
        }

        public static class ManreportfilesBean {

            private String file;

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }
        }
    }
}
