/*
 * Holds the reply to an avatar upload as three nested levels, outer bean, DataBean and InfoBean,
 * so the path is reached through getData().getInfo().getAvatar(). Each level is null until set,
 * and the accessors do no checks.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of upload/icon: the stored avatar path, relative to the uploads folder.
 */
public class UploadAvatarBean {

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

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {

            /**
             * Kept exactly as sent; no base address is added here.
             */
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
