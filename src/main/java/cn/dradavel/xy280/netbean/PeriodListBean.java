/*
 * Holds the period-record answer as an outer object with the result code and a DataBean with the
 * two lengths and the list of marked days. Setters store the given values as they are, and getters
 * hand them back. The outer toString concatenates the nested DataBean, which calls its own
 * toString, so logging the outer bean prints every field.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of menses/recordread: period length, cycle length (both as numeric text) and the
 * recorded period days of the asked month as "y-m-d" strings.
 */
public class PeriodListBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Null until setData is called, and the outer toString then prints "data=null".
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
        return "PeriodListBean{" +
                "httpcode=" + httpcode +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Both lengths are strings, so a caller must parse them itself, for example "28" to 28. It
         * must also handle null or non-numeric text.
         */
        private String menses_days;
        private String menses_cycle_days;
        /**
         * Printed by toString through the list's own toString, in list order and without sorting.
         */
        private List<String> mensesrecord;

        public String getMenses_days() {
            return menses_days;
        }

        public void setMenses_days(String menses_days) {
            this.menses_days = menses_days;
        }

        public String getMenses_cycle_days() {
            return menses_cycle_days;
        }

        public void setMenses_cycle_days(String menses_cycle_days) {
            this.menses_cycle_days = menses_cycle_days;
        }

        public List<String> getMensesrecord() {
            return mensesrecord;
        }

        public void setMensesrecord(List<String> mensesrecord) {
            this.mensesrecord = mensesrecord;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "menses_days='" + menses_days + '\'' +
                    ", menses_cycle_days='" + menses_cycle_days + '\'' +
                    ", mensesrecord=" + mensesrecord +
                    '}';
        }
    }
}
