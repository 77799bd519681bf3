package cn.dradavel.xy280.netbean;

/**
 * Answer of menses/setting (period length or cycle length saved); logged and result code read.
 */
public class SetCycleBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    /**
     * Used for logging. It prints only the result code, e.g. SetCycleBean{httpcode=200}.
     */
    @Override
    public String toString() {
        return "SetCycleBean{" +
                "httpcode=" + httpcode +
                '}';
    }
}
