package cn.dradavel.xy280.netbean;

/**
 * Answer of patientother/updatewomaninfo (also used for the man's other history);
 * only the result code is read.
 */
public class UpdateWomanGynaecologyHisInfoBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * Used for both the woman's and the man's other history; absent code gives 0.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
