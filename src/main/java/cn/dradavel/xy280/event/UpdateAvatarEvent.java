package cn.dradavel.xy280.event;

/**
 * Event carrying the full URL of the user's new avatar.
 */
public class UpdateAvatarEvent {
    /**
     * null until setAvatar runs; no constructor takes the URL.
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
