/*
 * Holds the familyhistory/show reply as three layers: the result code, then DataBean, then
 * FamilyhistoryBean, whose content is the history text. Reaching it takes
 * getData().getFamilyhistory().getContent(); any level is null when the reply leaves it out.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of familyhistory/show: the family (inherited) history text.
 */
public class FamilyHisBean {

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

        private FamilyhistoryBean familyhistory;

        public FamilyhistoryBean getFamilyhistory() {
            return familyhistory;
        }

        public void setFamilyhistory(FamilyhistoryBean familyhistory) {
            this.familyhistory = familyhistory;
        }

        /**
         * Inner holder for the single text field.
         */
        public static class FamilyhistoryBean {

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
