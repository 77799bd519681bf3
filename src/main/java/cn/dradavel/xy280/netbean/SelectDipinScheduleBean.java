/*
 * Holds the answer to picking a slot in three levels: the outer object with the result code, a
 * DataBean wrapping one PatientfixconultationBean, and that bean with the consultation's fields.
 * SelectScheduleBean reuses this DataBean as its data type. Any change to DataBean or the nested
 * bean therefore changes the shape of both answers. Accessors store and return references without
 * checks.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patientconsultation/select2: the consultation created for the picked slot.
 */
public class SelectDipinScheduleBean {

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
         * Null until set. Reading getData().getPatientfixconultation() needs data to be non-null
         * first, so callers check the result code and data before going down two levels.
         */
        private PatientfixconultationBean patientfixconultation;

        public PatientfixconultationBean getPatientfixconultation() {
            return patientfixconultation;
        }

        public void setPatientfixconultation(PatientfixconultationBean patientfixconultation) {
            this.patientfixconultation = patientfixconultation;
        }

        /**
         * The consultation: its id, the slot date, weekday, start and end time, and its fee.
         */
        public static class PatientfixconultationBean {

            /**
             * id is an int here, while the slot ids in the schedule lists are strings. Moving an
             * id between them needs a conversion such as Integer.parseInt or String.valueOf.
             */
            private int id;
            /**
             * Date, weekday, times and fee are all text, stored as given. Nothing here parses or
             * checks them, so a missing one stays null.
             */
            private String validTime;
            private String schedule_week;
            private String schedule_stime;
            private String schedule_etime;
            private String fee;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }
        }
    }
}
