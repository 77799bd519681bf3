/*
 * Holds the reply to a family report upload in three nested levels: the outer result, DataBean and
 * InfoBean, with the stored report's id and url at the bottom. Each level's toString embeds the
 * next one, so printing the outer bean shows the whole tree, with "null" for any level that was
 * not set.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of upload/familyreport: the stored family report (id and path).
 */
public class UploadFamilyReportBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Null until set, and getData().getInfo() then throws NullPointerException, so check each
     * level first.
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
        return "UploadFamilyReportBean{" +
                "httpcode=" + httpcode +
                ", data=" + data +
                '}';
    }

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

            /**
             * An int, so it reads 0 when never set rather than null, and that cannot be told apart
             * from a real id of 0.
             */
            private int id;
            private String url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "InfoBean{" +
                        "id=" + id +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }
}
