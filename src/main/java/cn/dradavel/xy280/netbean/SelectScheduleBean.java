package cn.dradavel.xy280.netbean;

/**
 * Answer of patientconsultation/select (slot booked); only the result code is read.
 */
public class SelectScheduleBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
