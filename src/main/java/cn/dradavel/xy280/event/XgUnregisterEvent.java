package cn.dradavel.xy280.event;

/**
 * Event object carrying one boolean flag. The field's false initializer runs before the
 * constructor body, so the constructor argument always decides the value.
 */
public class XgUnregisterEvent {
    public XgUnregisterEvent(boolean isUnRegister) {
        this.isUnRegister = isUnRegister;
    }

    private boolean isUnRegister = false;

    public boolean isUnRegister() {
        return isUnRegister;
    }

    public void setUnRegister(boolean unRegister) {
        isUnRegister = unRegister;
    }
}
