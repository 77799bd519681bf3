package cn.dradavel.xy280.netbean;

/**
 * Answer of message/unreadcount; only the result code is read.
 */
public class UnreadMsgBean {

    /** Server result code: 200 = ok. */
    private int httpcode;

    /**
     * An absent code stays 0, so it reads as not ok.
     */
    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }
}
