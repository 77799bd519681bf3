/*
 * Holds one page of the patient's consult bookings. Each PatientfixBean carries the booking, the
 * doctor's id, name, avatar, position and description, the order state, fee and schedule, and the
 * doctor's conclusion. Every field is a String, codes and numbers included, so callers compare
 * codes with equals and parse fee or times themselves. The toString methods chain down to each
 * booking, so printing the outer bean lists every field of every booking.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientconsultation/mylist3: one page of the patient's consult bookings.
 */
public class MyConsultListBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Null until set; check it before reading the bookings.
     */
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

    /**
     * Prints the code and, through DataBean's toString, each booking in the list.
     */
    @Override
    public String toString() {
        return "MyConsultListBean{" +
                "httpcode=" + httpcode +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * The getter returns this list itself, so changes made through it reach this bean; null
         * until set.
         */
        private List<PatientfixBean> patientfix;

        public List<PatientfixBean> getPatientfix() {
            return patientfix;
        }

        public void setPatientfix(List<PatientfixBean> patientfix) {
            this.patientfix = patientfix;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "patientfix=" + patientfix +
                    '}';
        }

        /**
         * Status is text, so test it as "10".equals(status); a check for a cancelled booking must
         * test both "25" and "-1".
         */
        public static class PatientfixBean {

            /** The booking (fix) id. */
            private String id;
            /**
             * Patient and doctor ids are text here, unlike the int ids of the sign-in answers.
             */
            private String patient_id;
            private String doctor_id;
            /**
             * Doctor shown for the booking: avatar address, name, position and description, all
             * null until set.
             */
            private String avatar;
            private String name;
            private String position;
            private String desc;
            /**
             * "0" waiting for the doctor, "10" booked, "15" in progress, "20" finished,
             * "25"/"-1" cancelled, "30" the doctor proposed a time.
             */
            private String status;
            /** "0" unpaid. */
            private String order_status;
            /**
             * Order number, kept as text beside order_status.
             */
            private String order_sn;
            /**
             * Fee is text; parse it before any sum, since string concatenation would join "50" and
             * "30" into "5030".
             */
            private String fee;
            /** Consult day, yyyy-MM-dd. */
            private String validTime;
            /**
             * Schedule fields for the slot, kept as text and not checked against validTime.
             */
            private String schedule_week;
            private String schedule_stime;
            private String schedule_etime;
            /** Reason for a cancellation. */
            private String remark;
            /** The doctor's report after the consult. */
            private String conclusion;
            /**
             * Creation time, kept as text and never parsed here.
             */
            private String created;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPatient_id() {
                return patient_id;
            }

            public void setPatient_id(String patient_id) {
                this.patient_id = patient_id;
            }

            public String getDoctor_id() {
                return doctor_id;
            }

            public void setDoctor_id(String doctor_id) {
                this.doctor_id = doctor_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public String getValidTime() {
                return validTime;
            }

            public void setValidTime(String validTime) {
                this.validTime = validTime;
            }

            public String getSchedule_week() {
                return schedule_week;
            }

            public void setSchedule_week(String schedule_week) {
                this.schedule_week = schedule_week;
            }

            public String getSchedule_stime() {
                return schedule_stime;
            }

            public void setSchedule_stime(String schedule_stime) {
                this.schedule_stime = schedule_stime;
            }

            public String getSchedule_etime() {
                return schedule_etime;
            }

            public void setSchedule_etime(String schedule_etime) {
                this.schedule_etime = schedule_etime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getConclusion() {
                return conclusion;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            /**
             * Lists all eighteen fields in single quotes; a null field prints as 'null'.
             */
            @Override
            public String toString() {
                return "PatientfixBean{" +
                        "id='" + id + '\'' +
                        ", patient_id='" + patient_id + '\'' +
                        ", doctor_id='" + doctor_id + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", name='" + name + '\'' +
                        ", position='" + position + '\'' +
                        ", desc='" + desc + '\'' +
                        ", status='" + status + '\'' +
                        ", order_status='" + order_status + '\'' +
                        ", order_sn='" + order_sn + '\'' +
                        ", fee='" + fee + '\'' +
                        ", validTime='" + validTime + '\'' +
                        ", schedule_week='" + schedule_week + '\'' +
                        ", schedule_stime='" + schedule_stime + '\'' +
                        ", schedule_etime='" + schedule_etime + '\'' +
                        ", remark='" + remark + '\'' +
                        ", conclusion='" + conclusion + '\'' +
                        ", created='" + created + '\'' +
                        '}';
            }
        }
    }
}
