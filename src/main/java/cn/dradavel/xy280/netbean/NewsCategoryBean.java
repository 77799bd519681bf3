package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of news/category: the news categories shown as tabs.
 */
public class NewsCategoryBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Stays null when the answer has no data, so callers building tabs must handle null as well as
     * an empty list.
     */
    private List<DataBean> data;

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One tab. Because key is an int, an absent key reads as 0, which is the same value as "all".
     */
    public static class DataBean {

        /** Category id passed to news/list (0 = all). */
        private int key;
        /** Tab title. */
        private String val;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
