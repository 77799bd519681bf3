package cn.dradavel.xy280.netbean;

/**
 * Answer of the basic info update (woman and man profile); only the result code is read.
 */
public class UpdateBasicInfo {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * Shared by both profile forms; a missing code reads as 0.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
