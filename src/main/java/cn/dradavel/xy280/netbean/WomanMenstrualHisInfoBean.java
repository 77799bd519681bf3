/*
 * Carries the reply that loads the woman's menstrual history: a DataBean wrapping one
 * PatientmenstrualhistoryBean. That record mixes two kinds of field: yjzq and mcyj are strings
 * kept as sent, while yjts, jlqk, ccnl and tjs are ints. The ints hold picker indexes and the flag
 * named in the class comment. Whichever a field is, do not confuse -1 with the unset value 0,
 * since 0 is the first picker entry.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patientmenstrualhistory/womaninfo: cycle text, last period date, picker indexes
 * (-1 when not answered) and the dysmenorrhea flag.
 */
public class WomanMenstrualHisInfoBean {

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

        private PatientmenstrualhistoryBean patientmenstrualhistory;

        public PatientmenstrualhistoryBean getPatientmenstrualhistory() {
            return patientmenstrualhistory;
        }

        public void setPatientmenstrualhistory(PatientmenstrualhistoryBean patientmenstrualhistory) {
            this.patientmenstrualhistory = patientmenstrualhistory;
        }

        public static class PatientmenstrualhistoryBean {

            /**
             * Kept as text, so any parsing into days happens elsewhere; null when unset.
             */
            private String yjzq;
            /**
             * A date as text, with no format check here; null when unset.
             */
            private String mcyj;
            /**
             * These ints read 0 when never set, which as a picker index means the first entry
             * rather than unanswered; only -1 marks a blank answer.
             */
            private int yjts;
            private int jlqk;
            private int ccnl;
            private int tjs;

            public String getYjzq() {
                return yjzq;
            }

            public void setYjzq(String yjzq) {
                this.yjzq = yjzq;
            }

            public String getMcyj() {
                return mcyj;
            }

            public void setMcyj(String mcyj) {
                this.mcyj = mcyj;
            }

            public int getYjts() {
                return yjts;
            }

            public void setYjts(int yjts) {
                this.yjts = yjts;
            }

            public int getJlqk() {
                return jlqk;
            }

            public void setJlqk(int jlqk) {
                this.jlqk = jlqk;
            }

            public int getCcnl() {
                return ccnl;
            }

            public void setCcnl(int ccnl) {
                this.ccnl = ccnl;
            }

            public int getTjs() {
                return tjs;
            }

            public void setTjs(int tjs) {
                this.tjs = tjs;
            }

            /**
             * Logs the raw indexes and strings as held, with "null" for unset strings.
             */
            @Override
            public String toString() {
                return "PatientmenstrualhistoryBean{" +
                        "yjzq='" + yjzq + '\'' +
                        ", mcyj='" + mcyj + '\'' +
                        ", yjts=" + yjts +
                        ", jlqk=" + jlqk +
                        ", ccnl=" + ccnl +
                        ", tjs=" + tjs +
                        '}';
            }
        }
    }
}
