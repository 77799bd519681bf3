package cn.dradavel.xy280.netbean;

/**
 * Answer of doctorbind/bind; message explains a refusal.
 */
public class BindDoctorBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Stays null when the answer has no message key, so guard before showing it.
     */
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
}
