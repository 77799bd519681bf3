/*
 * Carries the reply that loads the woman's past-history questionnaire: a DataBean holding the list
 * of question titles, and a PatientpasthistoryBean with int answers plus a free-text remark. The
 * answer fields are ints, so any answer not set reads 0, the same as an explicit no. None of these
 * three classes overrides toString, so logging them prints only the class name and hash, not the
 * answers.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientpasthistory/womaninfo: the eight question titles and the stored answers
 * (1 yes, 0 no) with a remark.
 */
public class WomanFormerlyHisInfoBean {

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
         * Titles come as plain strings with no key, so nothing in this class ties an entry to a
         * particular answer field; the list is null if unset.
         */
        private List<String> arr;
        private PatientpasthistoryBean patientpasthistory;

        public List<String> getArr() {
            return arr;
        }

        public void setArr(List<String> arr) {
            this.arr = arr;
        }

        public PatientpasthistoryBean getPatientpasthistory() {
            return patientpasthistory;
        }

        public void setPatientpasthistory(PatientpasthistoryBean patientpasthistory) {
            this.patientpasthistory = patientpasthistory;
        }

        /**
         * A flat answer record with no checks; a value outside 0 and 1 is kept as given.
         */
        public static class PatientpasthistoryBean {

            /**
             * First of eight int answer fields, gy through sss. Each reads 0 when unset, so a
             * missing answer and a no look the same.
             */
            private int gy;
            private int jh;
            private int szjb;
            private int xxgjb;
            private int nlxgr;
            private int xcbjbs;
            private int pqy;
            private int sss;
            /**
             * Free text beside the eight answers; it is null, not empty, when unset.
             */
            private String remark;

            public int getGy() {
                return gy;
            }

            public void setGy(int gy) {
                this.gy = gy;
            }

            public int getJh() {
                return jh;
            }

            public void setJh(int jh) {
                this.jh = jh;
            }

            public int getSzjb() {
                return szjb;
            }

            public void setSzjb(int szjb) {
                this.szjb = szjb;
            }

            public int getXxgjb() {
                return xxgjb;
            }

            public void setXxgjb(int xxgjb) {
                this.xxgjb = xxgjb;
            }

            public int getNlxgr() {
                return nlxgr;
            }

            public void setNlxgr(int nlxgr) {
                this.nlxgr = nlxgr;
            }

            public int getXcbjbs() {
                return xcbjbs;
            }

            public void setXcbjbs(int xcbjbs) {
                this.xcbjbs = xcbjbs;
            }

            public int getPqy() {
                return pqy;
            }

            public void setPqy(int pqy) {
                this.pqy = pqy;
            }

            public int getSss() {
                return sss;
            }

            public void setSss(int sss) {
                this.sss = sss;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
