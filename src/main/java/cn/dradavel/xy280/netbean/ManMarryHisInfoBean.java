/*
 * Carries the man's marriage history as four int codes in one nested object, where -1 marks
 * unknown in each. No field checks its range, so any int that is set is kept as it is.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patientobstericalhistory/maninfo: the man's marriage history.
 */
public class ManMarryHisInfoBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Null until set; check it before reading the history.
     */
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
         * Null until set, even when the outer data is present.
         */
        private PatientobstericalhistoryBean patientobstericalhistory;

        public PatientobstericalhistoryBean getPatientobstericalhistory() {
            return patientobstericalhistory;
        }

        public void setPatientobstericalhistory(PatientobstericalhistoryBean patientobstericalhistory) {
            this.patientobstericalhistory = patientobstericalhistory;
        }

        /**
         * Each int reads 0 when never set, which means unmarried, zero years, no pregnancy and
         * zero partners rather than unknown.
         */
        public static class PatientobstericalhistoryBean {

            /** -1 unknown, 0 unmarried, 1 first marriage, 2 remarried. */
            private int marital_status;
            /** Years married, -1 unknown. */
            private int marital_age;
            /** Pregnancy history: -1 unknown, 0 no, 1 yes. */
            private int sys;
            /** Number of sex partners, -1 unknown. */
            private int xblrs;

            public int getMarital_status() {
                return marital_status;
            }

            public void setMarital_status(int marital_status) {
                this.marital_status = marital_status;
            }

            public int getMarital_age() {
                return marital_age;
            }

            public void setMarital_age(int marital_age) {
                this.marital_age = marital_age;
            }

            public int getSys() {
                return sys;
            }

            public void setSys(int sys) {
                this.sys = sys;
            }

            public int getXblrs() {
                return xblrs;
            }

            public void setXblrs(int xblrs) {
                this.xblrs = xblrs;
            }
        }
    }
}
