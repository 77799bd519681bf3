/*
 * Carries the reply that loads the woman's other-history form: a DataBean with the list of tag
 * labels, and a PatientotherBean with the saved choice. The picked tags are kept as one string of
 * indexes rather than a list. A caller splits it on commas and looks up each index in arr; for
 * example, content "0,2" with arr [a, b, c] picks a and c.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientother/womaninfo: the selectable tags and the stored answer (status 0 or 1,
 * content the comma-separated indexes of the picked tags).
 */
public class WomanGynaecologyHisInfoBean {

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

        private List<String> arr;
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

        public static class PatientotherBean {

            /**
             * An int, so it reads 0 when unset.
             */
            private int status;
            /**
             * Splitting a null value throws NullPointerException, so test it first; each index
             * must also be below the size of arr.
             */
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

            @Override
            public String toString() {
                return "PatientotherBean{" +
                        "status=" + status +
                        ", content='" + content + '\'' +
                        '}';
            }
        }
    }
}
