/*
 * Holds only the changestatus result code; a reply without a code leaves httpcode at 0, so a check
 * for 200 fails.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patientconsultation/changestatus.
 */
public class ChangeConsultStatusBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    @Override
    public String toString() {
        return "ChangeConsultStatusBean{" +
                "httpcode=" + httpcode +
                '}';
    }
}
