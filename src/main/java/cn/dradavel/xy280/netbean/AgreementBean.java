package cn.dradavel.xy280.netbean;

/**
 * Answer of version/agreement: the user agreement shown from the login screen.
 */
public class AgreementBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Stays null when the answer has no data object, so check it before reading content.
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

    /**
     * Gson fills this by field name, so the field must stay named content to match the JSON key.
     */
    public static class DataBean {

        /** The user agreement, as HTML. */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
