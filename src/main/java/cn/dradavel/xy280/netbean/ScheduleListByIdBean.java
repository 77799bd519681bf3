/*
 * Holds the answer listing all of a doctor's slots as an outer object with the result code and a
 * DataBean with one list of SchedulelistBean. Each slot has the same fields and the same
 * status-to-item-type rule as ScheduleListBean's ScheduleinfoBean. It is its own class, though, so
 * one kind cannot be passed where the other is expected. Accessors store and return references
 * with no checks, and unset fields stay null, or 0 for the ints.
 */
package cn.dradavel.xy280.netbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Answer of patientconsultation/list2: all schedule slots of a doctor.
 */
public class ScheduleListByIdBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    private DataBean data;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Nothing here sorts or groups the slots, so any grouping by date is done by the caller.
         */
        private List<SchedulelistBean> schedulelist;

        public List<SchedulelistBean> getSchedulelist() {
            return schedulelist;
        }

        public void setSchedulelist(List<SchedulelistBean> schedulelist) {
            this.schedulelist = schedulelist;
        }

        /**
         * One slot. "status" is 1 for a slot that can still be booked and 0 for a fully booked one; it is
         * the adapter item type (1 bookable, 0 booked out).
         */
        public static class SchedulelistBean implements MultiItemEntity {

            private String id;
            private String visitDate;
            private String from_time;
            private String to_time;
            private String fee;
            /**
             * Defaults to 0 when not set, which getItemType treats as booked out.
             */
            private int status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVisitDate() {
                return visitDate;
            }

            public void setVisitDate(String visitDate) {
                this.visitDate = visitDate;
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

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Only status 1 yields item type 1, and any other value, for example 0 or 2, yields 0.
             * Unlike ScheduleinfoBean, this class has no toString, so logging a slot prints only
             * the class name and hash code from Object.toString.
             */
            @Override
            public int getItemType() {
                return status == 1 ? 1 : 0;
            }
        }
    }
}
