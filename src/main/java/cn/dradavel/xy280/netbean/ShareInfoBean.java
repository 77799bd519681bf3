/*
 * Holds the share content as an outer object with the result code and a DataBean of four strings.
 * Accessors only store and return them, with no checks.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of version/share: what the "recommend to friends" share shows.
 */
public class ShareInfoBean {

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
         * Each field stays null when not set, and nothing here supplies a default. Code that
         * builds the share from them checks each one.
         */
        private String title;
        private String desc;
        private String thumb;
        /**
         * The thumbnail and the link are plain strings, not URL objects, so nothing here checks
         * that they are well formed.
         */
        private String linkurl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }
    }
}
