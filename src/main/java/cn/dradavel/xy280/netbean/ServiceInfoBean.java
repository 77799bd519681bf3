/*
 * Holds the customer service contact answer as an outer object with the result code and a DataBean
 * with two strings. Accessors only store and return them.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of advice/link: the customer service video call number and phone number.
 */
public class ServiceInfoBean {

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
         * Both contact values are strings, so leading zeros or a plus sign in a number are kept.
         * Either one stays null when absent.
         */
        private String fishId;
        private String phone;

        public String getFishId() {
            return fishId;
        }

        public void setFishId(String fishId) {
            this.fishId = fishId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
