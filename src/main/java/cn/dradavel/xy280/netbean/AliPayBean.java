package cn.dradavel.xy280.netbean;

/**
 * Answer of pay/alipayorder: the signed Alipay order for a consult.
 */
public class AliPayBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Stays null when the answer has no data object; check httpcode and data before reading sign.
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

    @Override
    public String toString() {
        return "AliPayBean{" +
                "httpcode=" + httpcode +
                ", data=" + data +
                '}';
    }

    /**
     * Gson maps msg and sign by field name, so renaming either field stops it being filled.
     */
    public static class DataBean {

        /** "zero_fee_no_need_to_pay" when the order costs nothing. */
        private String msg;
        /** Signed order string handed to the Alipay SDK. */
        private String sign;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * The outer toString includes this text through data.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "msg='" + msg + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
