/*
 * Holds the result code and message for both report delete endpoints, and toString prints both.
 * When the reply has no message the field stays null, so check it before showing it; a missing
 * code stays 0.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patientreportfiles/delreport and delfamilyreport; message explains a refusal.
 */
public class DeleteFileBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    private String message;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DeleteFileBean{" +
                "httpcode=" + httpcode +
                ", message='" + message + '\'' +
                '}';
    }
}
