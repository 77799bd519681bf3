package cn.dradavel.xy280.netbean;

/**
 * Answer of menses/temperset2 (temperature, LH and HCG saved); only the result code is read.
 */
public class SetTempAndLhBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * An absent httpcode reads as 0, which never equals the success code 200.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
