/*
 * Holds the JSON answer to a payment order request in the form Gson fills it: a result code, then
 * a data object that carries a message and the signed order nested inside it. Gson sets each
 * private field from the JSON key of the same name, so a renamed field stays null unless it is
 * annotated. The setters and the toString methods are there for callers and for logging. Parsing
 * does not use them.
 */
package cn.dradavel.xy280.netbean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of pay/wxpayorder: either msg "zero_fee_no_need_to_pay" or the WeChat order to pay.
 */
public class WxPayBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Gson leaves this null when the JSON has no data key, so callers must check it before they
     * read msg or wxdata.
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
        // The nested beans print through their own toString, so one call shows the whole answer,
        // the order fields included.
        return "WxPayBean{" +
                "httpcode=" + httpcode +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String msg;
        /**
         * Gson leaves this null when the JSON has no wxdata key.
         */
        private WxdataBean wxdata;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public WxdataBean getWxdata() {
            return wxdata;
        }

        public void setWxdata(WxdataBean wxdata) {
            this.wxdata = wxdata;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "msg='" + msg + '\'' +
                    ", wxdata=" + wxdata +
                    '}';
        }

        /**
         * The signed order WeChat needs; "package" is a Java keyword, hence packageX.
         */
        public static class WxdataBean {

            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * Kept as a long, so a value beyond the int range parses without overflow.
             */
            private long timestamp;
            /**
             * Without this annotation the field would never be filled, because no JSON key matches
             * the name packageX.
             */
            @SerializedName("package")
            private String packageX;
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            @Override
            public String toString() {
                // Prints every field of the order, sign included, in declaration order.
                return "WxdataBean{" +
                        "partnerid='" + partnerid + '\'' +
                        ", prepayid='" + prepayid + '\'' +
                        ", noncestr='" + noncestr + '\'' +
                        ", timestamp=" + timestamp +
                        ", packageX='" + packageX + '\'' +
                        ", sign='" + sign + '\'' +
                        '}';
            }
        }
    }
}
