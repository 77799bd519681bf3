/*
 * Carries a patient's profile reply: an outer result, then a DataBean with the patient's own
 * InfoBean and the bound doctor's details. The doctor part reuses
 * LoginBean.DataBean.DoctorInfoBean rather than a type of its own, so any change to that class
 * also changes what this reply can hold. The toString methods nest down both branches, so logging
 * the outer bean shows profile and doctor together and prints "null" for a missing doctor.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of patient/show: the patient's profile and the bound doctor (null when none).
 */
public class UserInfoBean {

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

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "httpcode=" + httpcode +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private InfoBean info;
        /**
         * Shared type from LoginBean, so login and profile replies carry the same doctor fields.
         * Null means no doctor, so check it before use.
         */
        private LoginBean.DataBean.DoctorInfoBean doctor_info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public LoginBean.DataBean.DoctorInfoBean getDoctor_info() {
            return doctor_info;
        }

        public void setDoctor_info(LoginBean.DataBean.DoctorInfoBean doctor_info) {
            this.doctor_info = doctor_info;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "info=" + info +
                    ", doctor_info=" + doctor_info +
                    '}';
        }

        /**
         * sex 3 is female; percent is how complete the health file is, 0 to 1.
         */
        public static class InfoBean {

            private String name;
            private String phone;
            private String avatar;
            /**
             * An int code, 0 when unset. A test for female compares it with 3, so any other value,
             * 0 included, counts as not female.
             */
            private int sex;
            /**
             * Birth date kept as text; nothing here checks or parses its format.
             */
            private String birth;
            /**
             * A fraction, not a percentage: 0.75 means three quarters complete, so showing it as a
             * percent needs 0.75 * 100 = 75.
             */
            private double percent;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getBirth() {
                return birth;
            }

            public void setBirth(String birth) {
                this.birth = birth;
            }

            public double getPercent() {
                return percent;
            }

            public void setPercent(double percent) {
                this.percent = percent;
            }

            @Override
            public String toString() {
                return "InfoBean{" +
                        "name='" + name + '\'' +
                        ", phone='" + phone + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", sex=" + sex +
                        ", birth='" + birth + '\'' +
                        ", percent=" + percent +
                        '}';
            }
        }
    }
}
