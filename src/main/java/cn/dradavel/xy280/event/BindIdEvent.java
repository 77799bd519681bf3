package cn.dradavel.xy280.event;

/**
 * Event carrying the id of the bound doctor; "" when no doctor is bound.
 */
public class BindIdEvent {
    /**
     * Empty means no doctor is bound. The value is stored as passed, null included.
     */
    private String bindId;

    public BindIdEvent(String bindId) {
        this.bindId = bindId;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }
}
