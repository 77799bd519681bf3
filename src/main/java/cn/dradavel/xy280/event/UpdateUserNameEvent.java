package cn.dradavel.xy280.event;

/**
 * Event carrying the user's new name.
 */
public class UpdateUserNameEvent {
    /**
     * null until setName runs; no constructor takes the name.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
