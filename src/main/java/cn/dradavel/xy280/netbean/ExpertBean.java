/*
 * Holds the expert/index reply used on the home screen: the result code and a DataBean whose
 * experts list has one ExpertsBean with name, type, position and avatar. Unlike DoctorListBean it
 * has no toString, and its entries have a type but no id or description, so an entry cannot supply
 * a doctor id.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of expert/index: the experts shown on the home screen.
 */
public class ExpertBean {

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
         * Null when absent; the getter returns this same list, so changing the returned list
         * changes this object.
         */
        private List<ExpertsBean> experts;

        public List<ExpertsBean> getExperts() {
            return experts;
        }

        public void setExperts(List<ExpertsBean> experts) {
            this.experts = experts;
        }

        public static class ExpertsBean {

            private String name;
            private String type;
            private String position;
            private String avatar;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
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
