/*
 * Holds one page of health news, whether from the plain list or a search with a key. Each ListBean
 * carries an id, title, picture path, description and creation time, all as text. The outer bean
 * adds only the result code.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of news/list (also with a search key): one page of health news.
 */
public class NewsBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Null until set; check it before reading the news list.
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

    public static class DataBean {

        /**
         * The getter returns this list itself; null until set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /** Handed to the news detail screen as "news_id". */
            private String id;
            private String title;
            /** Picture path under the uploads folder. */
            private String thumb;
            private String description;
            /**
             * Creation time is kept as text and never parsed here.
             */
            private String created;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }
        }
    }
}
