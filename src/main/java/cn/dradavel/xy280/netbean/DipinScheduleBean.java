/*
 * Holds one time slot of a doctor's schedule, filled through the six-argument constructor; the
 * class has no no-argument constructor, so each instance starts with all six values given. Date,
 * fee and times are kept as text, so fee needs parsing before any arithmetic and times compare as
 * strings.
 */
package cn.dradavel.xy280.netbean;

/**
 * One consult time slot of a doctor (date, fee, from-to time), built in code.
 */
public class DipinScheduleBean {

    private int id;
    private String visitDate;
    private String fee;
    private String from_time;
    private String to_time;
    /** "1" bookable, "0" fully booked. */
    private String status;

    /**
     * Stores the arguments unchecked, in the order id, date, fee, from time, to time, status; for
     * example new DipinScheduleBean(1, date, "50", "09:00", "10:00", "1") is a bookable slot.
     */
    public DipinScheduleBean(int id, String visitDate, String fee, String from_time, String to_time, String status) {
        this.id = id;
        this.visitDate = visitDate;
        this.fee = fee;
        this.from_time = from_time;
        this.to_time = to_time;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
