/*
 * A plain holder with no checks: each of the six fields has a getter and a setter that pass the
 * value straight through, and toString prints all six.
 */
package cn.dradavel.xy280.event;

/**
 * Event from a push message about a consult: the event tag ("refresh_consult",
 * "refresh_consult_unnotify"), the text, and the doctor and patient it concerns.
 */
public class PatientMsgEvent {
    private String event;
    private String content;
    private String doctor_avatar;
    private String doctor_name;
    private String patient_id;
    /**
     * A primitive, so an event whose doctor id was never set reads 0 rather than null.
     */
    private int doctor_id;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDoctor_avatar() {
        return doctor_avatar;
    }

    public void setDoctor_avatar(String doctor_avatar) {
        this.doctor_avatar = doctor_avatar;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    @Override
    public String toString() {
        // Strings are printed inside quotes even when null, so an event with only event set shows
        // content='null' and doctor_id=0.
        return "PatientMsgEvent{event='" + event + "', content='" + content + "', doctor_avatar='"
                + doctor_avatar + "', doctor_name='" + doctor_name + "', patient_id='" + patient_id
                + "', doctor_id=" + doctor_id + "}";
    }
}
