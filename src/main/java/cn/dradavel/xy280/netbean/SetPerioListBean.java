package cn.dradavel.xy280.netbean;

/**
 * Answer of menses/recordset (period days of a month saved); logged and result code read.
 */
public class SetPerioListBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    /**
     * Used for logging. It prints only the result code, e.g. SetPerioListBean{httpcode=200}.
     */
    @Override
    public String toString() {
        return "SetPerioListBean{" +
                "httpcode=" + httpcode +
                '}';
    }
}
