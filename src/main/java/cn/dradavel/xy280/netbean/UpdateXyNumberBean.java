package cn.dradavel.xy280.netbean;

/**
 * Answer of version/addfishid (video call number saved); logged, and the message is shown when the result code is not 200.
 */
public class UpdateXyNumberBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Shown to the user when the code is not 200; null if the answer omits it.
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

    /**
     * Builds the text for the log line.
     */
    @Override
    public String toString() {
        return "UpdateXyNumberBean{" +
                "httpcode=" + httpcode +
                ", message='" + message + '\'' +
                '}';
    }
}
