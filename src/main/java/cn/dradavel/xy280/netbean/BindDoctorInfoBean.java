/*
 * Holds the doctorbind/info reply in three layers: the outer object has the result code and a
 * DataBeanX, and that object's own data field holds the DataBean with the doctor's avatar, name,
 * position and introduction. A reader reaches the card through getData().getData() and must check
 * each level for null, since any part missing from the reply stays null and httpcode stays 0.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of doctorbind/info: one doctor's card (data nests a second data object).
 */
public class BindDoctorInfoBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    private DataBeanX data;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Middle layer that only wraps the card and adds no fields, so the doctor's data sits one
     * level deeper than the result code.
     */
    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String avatar;
            private String name;
            private String position;
            private String introduce;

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

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }
        }
    }
}
