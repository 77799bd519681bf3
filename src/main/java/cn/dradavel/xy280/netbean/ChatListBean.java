/*
 * Holds one page of the consult chat: the outer object has the result code, a message and a
 * DataBean, which holds the can_voice flag and the list of ListBean messages. Each ListBean is one
 * message from either side; its type code decides which fields matter, with content holding a file
 * path or text and title, thumb, created and description filled for articles. Each level's
 * toString includes the level below, so printing the outer object prints every message.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientreportfiles/chatlist: one page of the consult chat with a doctor.
 */
public class ChatListBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Server text sent with the code; null when the reply has none.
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

    /**
     * Includes the nested data, whose toString lists every message, so the output grows with the
     * page size.
     */
    @Override
    public String toString() {
        return "ChatListBean{" +
                "httpcode=" + httpcode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Page payload; can_voice arrives in the same reply as the messages, so the flag matches the
     * page just loaded.
     */
    public static class DataBean {

        /** False until the patient has filled in the case record the doctor asked for. */
        private boolean can_voice;
        /**
         * Messages of this page in the order received; null when the reply has no list, so check
         * before iterating.
         */
        private List<ListBean> list;

        public boolean isCan_voice() {
            return can_voice;
        }

        public void setCan_voice(boolean can_voice) {
            this.can_voice = can_voice;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "can_voice=" + can_voice +
                    ", list=" + list +
                    '}';
        }

        /**
         * One chat message; client tells which side sent it and type tells which of the other
         * fields matter.
         */
        public static class ListBean {

            /**
             * Message id held as text; compare with equals.
             */
            private String id;
            /** "patient" for the patient's own messages, otherwise the doctor side. */
            private String client;
            /** Message type code ("1" to "13"). */
            private String type;
            /** Length of a voice or video message in seconds. */
            private int time;
            /**
             * Send time kept as the server's text, not parsed into a date.
             */
            private String created_at;
            /** File path of a media message, or the text of a text message. */
            private String content;
            /**
             * Is_click and is_read are flags held as strings rather than booleans, so they must be
             * compared with equals against the server's value.
             */
            private String is_click;
            private String is_read;
            /**
             * Names and avatars of both sides are held on each message, so a row can show either
             * side without a separate lookup.
             */
            private String doctor_avatar;
            private String doctor_name;
            private String patient_avatar;
            private String patient_name;
            /** Title, thumb, created and description belong to type "6" (an article). */
            private String title;
            private String thumb;
            /**
             * Not the same as created_at: this belongs to the article, while created_at is the
             * time the message was sent.
             */
            private String created;
            private String description;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClient() {
                return client;
            }

            public void setClient(String client) {
                this.client = client;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Time is an int, so a reply without it gives 0 seconds rather than null.
             */
            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIs_click() {
                return is_click;
            }

            public void setIs_click(String is_click) {
                this.is_click = is_click;
            }

            public String getIs_read() {
                return is_read;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public String getDoctor_avatar() {
                return doctor_avatar;
            }

            public void setDoctor_avatar(String doctor_avatar) {
                this.doctor_avatar = doctor_avatar;
            }

            public String getDoctor_name() {
                return doctor_name;
            }

            public void setDoctor_name(String doctor_name) {
                this.doctor_name = doctor_name;
            }

            public String getPatient_avatar() {
                return patient_avatar;
            }

            public void setPatient_avatar(String patient_avatar) {
                this.patient_avatar = patient_avatar;
            }

            public String getPatient_name() {
                return patient_name;
            }

            public void setPatient_name(String patient_name) {
                this.patient_name = patient_name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Prints every field, content included, so a logged message shows its full text or
             * file path.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "id='" + id + '\'' +
                        ", client='" + client + '\'' +
                        ", type='" + type + '\'' +
                        ", time=" + time +
                        ", created_at='" + created_at + '\'' +
                        ", content='" + content + '\'' +
                        ", is_click='" + is_click + '\'' +
                        ", is_read='" + is_read + '\'' +
                        ", doctor_avatar='" + doctor_avatar + '\'' +
                        ", doctor_name='" + doctor_name + '\'' +
                        ", patient_avatar='" + patient_avatar + '\'' +
                        ", patient_name='" + patient_name + '\'' +
                        ", title='" + title + '\'' +
                        ", thumb='" + thumb + '\'' +
                        ", created='" + created + '\'' +
                        ", description='" + description + '\'' +
                        '}';
            }
        }
    }
}
