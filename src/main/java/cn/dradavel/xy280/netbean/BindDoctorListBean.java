/*
 * Holds one page of the doctorbind/lists reply: the result code, then a DataBeanX whose data list
 * has one DataBean per doctor with id, name, position, description and avatar. The list is reached
 * through getData().getData() and is null when the reply carries none.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of doctorbind/lists: one page of doctors a patient can bind.
 */
public class BindDoctorListBean {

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

    public static class DataBeanX {

        /**
         * Doctors of this page in the order they were set; the getter returns this same list, so
         * changing the returned list changes this object.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Doctor id held as text, so comparisons need equals rather than ==.
             */
            private String id;
            private String name;
            private String position;
            private String desc;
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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
