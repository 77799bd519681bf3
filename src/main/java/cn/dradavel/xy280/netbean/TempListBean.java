package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of menses/temperget: the temperature rows around a date, each ["yyyy-MM-dd", temperature].
 */
public class TempListBean {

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
         * Each row holds the date at index 0 and the temperature at index 1. Check a row's size
         * before reading index 1.
         */
        private List<List<String>> temper;

        public List<List<String>> getTemper() {
            return temper;
        }

        public void setTemper(List<List<String>> temper) {
            this.temper = temper;
        }
    }
}
