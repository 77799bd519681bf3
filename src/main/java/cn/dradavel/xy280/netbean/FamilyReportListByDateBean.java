/*
 * Holds one day's family report photos as the server returned them. The outer bean carries the
 * result code and a DataBean, which holds the photo list and the date of the next older day that
 * has photos. No value is checked or changed here, and each getter hands back the stored reference
 * as is.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientreportfiles/getfamilyreport_date: the family report photos of one day.
 */
public class FamilyReportListByDateBean {

    /** Server result code: 200 = ok. */
    private int httpcode;
    /**
     * Stays null until setData runs, so check it before reading the photo list or nextDate.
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

        /** Next older day that has photos (yyyy-MM-dd), empty when there is none. */
        private String nextDate;
        /**
         * The getter returns this list itself, so changes made through it reach this bean; null
         * until set.
         */
        private List<FamilyreportsBean> familyreports;

        public String getNextDate() {
            return nextDate;
        }

        public void setNextDate(String nextDate) {
            this.nextDate = nextDate;
        }

        public List<FamilyreportsBean> getFamilyreports() {
            return familyreports;
        }

        public void setFamilyreports(List<FamilyreportsBean> familyreports) {
            this.familyreports = familyreports;
        }

        public static class FamilyreportsBean {

            /**
             * Photo id and the address to load it from, both kept as text and null until set.
             */
            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
