/*
 * Event object pairing a type string with a saveInfo string. Both come from the constructor and
 * may later be replaced through setters. Neither is checked, so either can be null.
 */
package cn.dradavel.xy280.event;

public class SettingSaveEvent {
    public SettingSaveEvent(String type, String saveInfo) {
        this.type = type;
        this.saveInfo = saveInfo;
    }

    private String type;
    private String saveInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSaveInfo() {
        return saveInfo;
    }

    public void setSaveInfo(String saveInfo) {
        this.saveInfo = saveInfo;
    }
}
