/*
 * Holds the man's sperm-history answer: an exclusive status code plus the chosen tags, and the
 * list of tags to choose from. The chosen tags are kept as one comma-separated string of indexes,
 * not as a list.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientother/maninfo: the man's sperm (tadpole) history.
 */
public class ManTadpoleHisInfoBean {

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

        /** The tags to choose from. */
        private List<String> arr;
        /**
         * Null until set; check it before reading status or content.
         */
        private PatientotherBean patientother;

        public List<String> getArr() {
            return arr;
        }

        public void setArr(List<String> arr) {
            this.arr = arr;
        }

        public PatientotherBean getPatientother() {
            return patientother;
        }

        public void setPatientother(PatientotherBean patientother) {
            this.patientother = patientother;
        }

        /**
         * Splitting content "1,3" on "," gives "1" and "3", each parsed and used as an index into
         * arr; status reads 0 when never set.
         */
        public static class PatientotherBean {

            /** 0 or 1 for the two exclusive answers, -1 none. */
            private int status;
            /** Chosen tag indexes, comma separated (e.g. "1,3"). */
            private String content;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
