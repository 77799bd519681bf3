package cn.dradavel.xy280.event;

/**
 * Event carrying a plain text tag (e.g. "success", "family_success", "home_refresh").
 */
public class StringEvent {
    /**
     * The tag is the whole payload; no other data travels with it.
     */
    private String event;

    public StringEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
