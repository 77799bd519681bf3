/*
 * Carries the answer to a phone-and-password sign-in: the result code, with 202 and 203 marking
 * the two failure cases, and a DataBean with the user, three numeric ids, a token and a doctor's
 * id, name and avatar. Its DataBean has the same fields as the SMS sign-in answer plus
 * doctor_info, so code that handles both answers can rely on doctor_info only here. The toString
 * methods chain through every nested bean.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patient/login (sign-in with phone and password); 202 unknown user, 203 wrong password.
 */
public class LoginBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Null until set; a failed sign-in code should be checked before reading it.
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
     * Prints the code and, through DataBean's toString, every nested field, the token included.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "httpcode=" + httpcode +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private UserBean user;
        private int pid;
        /**
         * These ids are ints and read 0 when never set, so 0 also stands for a missing id.
         */
        private int patient_id;
        private int other_patient_id;
        private String yxtoken;
        /**
         * Null until set; toString then prints "doctor_info=null".
         */
        private DoctorInfoBean doctor_info;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }

        public int getOther_patient_id() {
            return other_patient_id;
        }

        public void setOther_patient_id(int other_patient_id) {
            this.other_patient_id = other_patient_id;
        }

        public String getYxtoken() {
            return yxtoken;
        }

        public void setYxtoken(String yxtoken) {
            this.yxtoken = yxtoken;
        }

        public DoctorInfoBean getDoctor_info() {
            return doctor_info;
        }

        public void setDoctor_info(DoctorInfoBean doctor_info) {
            this.doctor_info = doctor_info;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "user=" + user +
                    ", pid=" + pid +
                    ", patient_id=" + patient_id +
                    ", other_patient_id=" + other_patient_id +
                    ", yxtoken='" + yxtoken + '\'' +
                    ", doctor_info=" + doctor_info +
                    '}';
        }

        public static class UserBean {

            private String phone;
            private String name;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "UserBean{" +
                        "phone='" + phone + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }

        /**
         * Doctor's id, name and avatar address, all as text; null until set.
         */
        public static class DoctorInfoBean {

            /**
             * This id is a String, unlike the int ids above, so compare it with equals rather than
             * ==.
             */
            private String id;
            private String name;
            private String avatar;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            @Override
            public String toString() {
                return "DoctorInfoBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", avatar='" + avatar + '\'' +
                        '}';
            }
        }
    }
}
