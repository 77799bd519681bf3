package cn.dradavel.xy280.netbean;

/**
 * Answer of patientmenstrualhistory/updatewomaninfo; only the result code is read.
 */
public class UpdateWomanMenstrualHisInfoBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * Returns 0 if the code is absent, which is never the ok value.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
