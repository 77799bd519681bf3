package cn.dradavel.xy280.netbean;

/**
 * Answer of patientconsultation/select (slot booked): the result code and the new booking, in the
 * same shape as select2's answer.
 */
public class SelectScheduleBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Shares SelectDipinScheduleBean.DataBean, so a change to that class also changes how this
     * answer is read.
     */
    private SelectDipinScheduleBean.DataBean data;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    public SelectDipinScheduleBean.DataBean getData() {
        return data;
    }

    public void setData(SelectDipinScheduleBean.DataBean data) {
        this.data = data;
    }
}
