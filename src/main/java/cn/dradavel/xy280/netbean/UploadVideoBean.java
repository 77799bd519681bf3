/*
 * Carries the reply to a photo or video message upload: an outer result with a message, a DataBean
 * and an InfoBean describing the stored message. The layout matches UploadFileBean, but this
 * InfoBean names its fields content and created_at and keeps the length as text. The toString
 * methods nest, so printing the outer bean prints every level, with "null" for any part not set.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of upload/uploadmedia for a photo or video message: the stored message.
 */
public class UploadVideoBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    private String message;
    /**
     * Null until set; read getData().getInfo() only after checking both levels.
     */
    private DataBean data;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UploadVideoBean{" +
                "httpcode=" + httpcode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Middle level holding only InfoBean; like the outer data field, it is null until set.
     */
    public static class DataBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "info=" + info +
                    '}';
        }

        /**
         * content is the path relative to the uploads folder; time is the video length in seconds
         * (empty for photos).
         */
        public static class InfoBean {

            /**
             * An int, so it reads 0 when the reply carried no id.
             */
            private int id;
            private String content;
            /**
             * Raw creation time as sent; nothing here parses or formats it.
             */
            private String created_at;
            /**
             * A String rather than an int, so a caller that wants seconds must parse it and handle
             * text that is not a number.
             */
            private String time;
            private String patient_avatar;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getPatient_avatar() {
                return patient_avatar;
            }

            public void setPatient_avatar(String patient_avatar) {
                this.patient_avatar = patient_avatar;
            }

            @Override
            public String toString() {
                return "InfoBean{" +
                        "id=" + id +
                        ", content='" + content + '\'' +
                        ", created_at='" + created_at + '\'' +
                        ", time='" + time + '\'' +
                        ", patient_avatar='" + patient_avatar + '\'' +
                        '}';
            }
        }
    }
}
