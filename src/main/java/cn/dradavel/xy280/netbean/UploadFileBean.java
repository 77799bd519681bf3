/*
 * Carries the reply to a file upload as an outer result with a message, a DataBean and an
 * InfoBean. The report upload and the voice-message upload share this one InfoBean type. In any
 * single reply, the fields that belong to the other kind of upload stay at their defaults: 0 for
 * ints and null for strings. The toString methods nest, so printing the outer bean logs every
 * field at once.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of upload/report and upload/mp3: the stored file. For a report it carries report_id,
 * for a voice message the message id, creation time, duration in seconds and the patient's
 * avatar.
 */
public class UploadFileBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Text from the server kept next to the code; it stays null if the reply did not set it.
     */
    private String message;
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
        return "UploadFileBean{" +
                "httpcode=" + httpcode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Wraps InfoBean one more level; it is null when unset, so check it before calling getInfo().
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

        public static class InfoBean {

            private int id;
            /**
             * Stays 0 unless set, so a voice-message reply reads 0 here; use id for those replies
             * instead.
             */
            private int report_id;
            private String file;
            /**
             * Kept as the raw text the server sent; no date parsing happens here.
             */
            private String created;
            /**
             * Whole seconds as an int, so a clip shorter than one second reads 0. Compare
             * UploadVideoBean, where the length is a String.
             */
            private int time;
            private String patient_avatar;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getReport_id() {
                return report_id;
            }

            public void setReport_id(int report_id) {
                this.report_id = report_id;
            }

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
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
                        ", report_id=" + report_id +
                        ", file='" + file + '\'' +
                        ", created='" + created + '\'' +
                        ", time=" + time +
                        ", patient_avatar='" + patient_avatar + '\'' +
                        '}';
            }
        }
    }
}
