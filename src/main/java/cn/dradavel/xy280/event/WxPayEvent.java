package cn.dradavel.xy280.event;

/**
 * Event carrying the outcome of a WeChat payment: "success_wx_pay" or "fail_wx_pay".
 */
public class WxPayEvent {
    /**
     * Only the outcome text travels, with no order or error details.
     */
    private String msg;

    public WxPayEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
