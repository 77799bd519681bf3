package cn.dradavel.xy280.netbean;

/**
 * Answer of familyhistory/add; only the result code is read.
 */
public class UploadFamilyHisBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * Absent in the answer means 0, which is not ok.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
