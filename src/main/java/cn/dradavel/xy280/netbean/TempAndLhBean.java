/*
 * Holds one date's measurements in three levels: the outer object with the result code, a
 * DataBean, and the TemperobjArrBean with the values. temperobjArr is typed as a single
 * TemperobjArrBean, so the answer carries one set of values. Accessors only store and return
 * references.
 */
package cn.dradavel.xy280.netbean;

/**
 * Answer of menses/temperget3: temperature, LH and HCG recorded for one date (HCG "0" is
 * negative).
 */
public class TempAndLhBean {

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
         * Null until set, so callers check data and then this field before reading the values.
         */
        private TemperobjArrBean temperobjArr;

        public TemperobjArrBean getTemperobjArr() {
            return temperobjArr;
        }

        public void setTemperobjArr(TemperobjArrBean temperobjArr) {
            this.temperobjArr = temperobjArr;
        }

        public static class TemperobjArrBean {

            /**
             * All three values are strings and nothing here parses them. A caller turns a
             * temperature such as "36.5" into a number itself, and a missing value stays null.
             */
            private String temperature;
            private String lh;
            private String hcg;

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getLh() {
                return lh;
            }

            public void setLh(String lh) {
                this.lh = lh;
            }

            public String getHcg() {
                return hcg;
            }

            public void setHcg(String hcg) {
                this.hcg = hcg;
            }
        }
    }
}
