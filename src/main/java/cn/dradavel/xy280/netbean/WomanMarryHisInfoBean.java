/*
 * Carries the reply that loads the woman's marriage and pregnancy history: a DataBean wrapping one
 * PatientobstericalhistoryBean of seven int fields. Each field is an index into a picker's list,
 * not a count or an age, so turning it into display text needs the same list the picker used; for
 * example, marital_age 2 names the third entry. Because -1 marks an unanswered field, test for it
 * before indexing, since list.get(-1) throws IndexOutOfBoundsException.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patientobstericalhistory/womaninfo: marriage and pregnancy history, each value a
 * picker index, -1 when not answered.
 */
public class WomanMarryHisInfoBean {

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

        private PatientobstericalhistoryBean patientobstericalhistory;

        public PatientobstericalhistoryBean getPatientobstericalhistory() {
            return patientobstericalhistory;
        }

        public void setPatientobstericalhistory(PatientobstericalhistoryBean patientobstericalhistory) {
            this.patientobstericalhistory = patientobstericalhistory;
        }

        public static class PatientobstericalhistoryBean {

            /**
             * If never set, it stays 0, which is a real index (the first entry), not the -1 of an
             * unanswered field.
             */
            private int marital_status;
            private int marital_age;
            /**
             * xsh, hycs, sycs, zccs and lccs follow the same rule: each is an index, -1 when
             * unanswered and 0 when never set.
             */
            private int xsh;
            private int hycs;
            private int sycs;
            private int zccs;
            private int lccs;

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

            public int getXsh() {
                return xsh;
            }

            public void setXsh(int xsh) {
                this.xsh = xsh;
            }

            public int getHycs() {
                return hycs;
            }

            public void setHycs(int hycs) {
                this.hycs = hycs;
            }

            public int getSycs() {
                return sycs;
            }

            public void setSycs(int sycs) {
                this.sycs = sycs;
            }

            public int getZccs() {
                return zccs;
            }

            public void setZccs(int zccs) {
                this.zccs = zccs;
            }

            public int getLccs() {
                return lccs;
            }

            public void setLccs(int lccs) {
                this.lccs = lccs;
            }

            /**
             * Prints all seven raw indexes, -1 included, not the labels they point to.
             */
            @Override
            public String toString() {
                return "PatientobstericalhistoryBean{" +
                        "marital_status=" + marital_status +
                        ", marital_age=" + marital_age +
                        ", xsh=" + xsh +
                        ", hycs=" + hycs +
                        ", sycs=" + sycs +
                        ", zccs=" + zccs +
                        ", lccs=" + lccs +
                        '}';
            }
        }
    }
}
