/*
 * Holds only the deleteconsultation result code, which toString prints; a reply without a code
 * leaves it at 0, so a check for 200 fails.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patientconsultation/deleteconsultation.
 */
public class DeleteConsultBean {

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
        return "DeleteConsultBean{" +
                "httpcode=" + httpcode +
                '}';
    }
}
