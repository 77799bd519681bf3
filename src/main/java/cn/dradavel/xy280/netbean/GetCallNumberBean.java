/*
 * Holds the result code and the doctor's video call number from the getnumber answer. The number
 * is text and stays null until set, so check data and callnumber before using it.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patientconsultation/getnumber.
 */
public class GetCallNumberBean {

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

        /** Video call number of the doctor. */
        private String callnumber;

        public String getCallnumber() {
            return callnumber;
        }

        public void setCallnumber(String callnumber) {
            this.callnumber = callnumber;
        }
    }
}
