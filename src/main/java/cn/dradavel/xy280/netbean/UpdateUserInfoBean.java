package cn.dradavel.xy280.netbean;

/**
 * Answer of patient/update (name, sex, birth or password changed); only the result code is read.
 */
public class UpdateUserInfoBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * Same answer for name, sex, birth and password changes; absent code is 0.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
