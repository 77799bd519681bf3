package cn.dradavel.xy280.netbean;

/**
 * Answer of patientpasthistory/updatemaninfo; only the result code is read.
 */
public class UpdateManFormerlyHisInfoBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * A missing code keeps the int default 0, never 200.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
