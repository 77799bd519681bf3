/*
 * Holds the expert/index reply for one project: the result code and a DataBean whose experts list
 * has one ExpertsBean per bookable doctor with id, name, position, description and avatar. Each
 * level's toString prints the level below, so printing the outer object lists every doctor. The
 * shape is like ExpertBean's, but these entries carry id and desc, which identify and describe a
 * doctor.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of expert/index for a project: the doctors that can be booked.
 */
public class DoctorListBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Null when the reply has no data, so getData().getExperts() needs a null check at both steps.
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

    @Override
    public String toString() {
        return "DoctorListBean{" +
                "httpcode=" + httpcode +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Doctors in the order received; null when absent.
         */
        private List<ExpertsBean> experts;

        public List<ExpertsBean> getExperts() {
            return experts;
        }

        public void setExperts(List<ExpertsBean> experts) {
            this.experts = experts;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "experts=" + experts +
                    '}';
        }

        public static class ExpertsBean {

            /**
             * Id held as text; ExpertBean's entries have no such field.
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

            /**
             * Prints all five fields with string values in quotes; a null field prints as null.
             */
            @Override
            public String toString() {
                return "ExpertsBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", position='" + position + '\'' +
                        ", desc='" + desc + '\'' +
                        ", avatar='" + avatar + '\'' +
                        '}';
            }
        }
    }
}
