/*
 * Holds one page of family report photos: the result code and a DataBean with the total count and
 * this page's list of FamilyreportsBean, each an id and url. Count covers all photos while the
 * list holds one page, so count can be larger than the list size, for example count "25" with 10
 * items.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patientreportfiles/getfamilyreport: one page of family report photos.
 */
public class FamilyReportBean {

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

        /** Number of family report photos in all. */
        private String count;
        private List<FamilyreportsBean> familyreports;

        /**
         * Returns text, so Integer.parseInt is needed before comparing it with a list size, and
         * that call throws on null or non-numeric values.
         */
        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<FamilyreportsBean> getFamilyreports() {
            return familyreports;
        }

        public void setFamilyreports(List<FamilyreportsBean> familyreports) {
            this.familyreports = familyreports;
        }

        public static class FamilyreportsBean {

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
