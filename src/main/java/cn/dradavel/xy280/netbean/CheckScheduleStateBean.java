package cn.dradavel.xy280.netbean;

/**
 * Answer of patientconsultation/isselect.
 */
public class CheckScheduleStateBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * Only the result code is kept; Gson ignores other keys in the answer.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
