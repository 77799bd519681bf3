package cn.dradavel.xy280.netbean;

/**
 * Answer of patient/bindthreelogin (binding a WeChat login to an account).
 */
public class BindThirdLoginBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * Only the result code is kept, since Gson ignores keys that have no matching field.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
