package cn.dradavel.xy280.event;

/**
 * Event asking the screens that show the bound doctor to reload it; the tag says which
 * (e.g. "refresh_home_bind").
 */
public class RefreshBindEvent {
    /**
     * The tag is the whole payload. The doctor itself is reloaded by the receiver, not carried
     * here.
     */
    private String event;

    public RefreshBindEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
