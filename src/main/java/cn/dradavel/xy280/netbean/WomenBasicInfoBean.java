/*
 * Carries the reply that loads the woman's basic info form: a DataBean with the saved InfoBean and
 * three option tables for education, nation and occupation. Each table is a list of two-item
 * lists, label first and id second, while InfoBean stores only the chosen id as a String. To show
 * a saved choice, scan the matching table for the entry whose second item equals the stored id,
 * and take its first item. For example, with education [["A","1"],["B","2"]] and a stored
 * education of "2", the label shown is B.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of patient/womaninfo: the basic info and the option lists for education, nation and
 * occupation, each entry [label, id].
 */
public class WomenBasicInfoBean {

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
        /**
         * Entries are read by position, get(0) for the label and get(1) for the id, so an entry
         * with fewer than two items throws IndexOutOfBoundsException. The outer list is null when
         * unset.
         */
        private List<List<String>> education;
        private List<List<String>> nation;
        private List<List<String>> occupation;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<List<String>> getEducation() {
            return education;
        }

        public void setEducation(List<List<String>> education) {
            this.education = education;
        }

        public List<List<String>> getNation() {
            return nation;
        }

        public void setNation(List<List<String>> nation) {
            this.nation = nation;
        }

        public List<List<String>> getOccupation() {
            return occupation;
        }

        public void setOccupation(List<List<String>> occupation) {
            this.occupation = occupation;
        }

        /**
         * occupation, education and nation hold the option id as text.
         */
        public static class InfoBean {

            private String name;
            /**
             * Card number kept as text, so leading zeros or a trailing letter survive; nothing
             * here checks it.
             */
            private String card_number;
            /**
             * Height and weight arrive as text, so any arithmetic needs parsing first and must
             * handle text that is not a number.
             */
            private String height;
            private String weight;
            /**
             * Holds the id as text, so a lookup in the occupation table compares Strings with
             * equals; == would test identity and miss equal text.
             */
            private String occupation;
            private String education;
            private String nation;
            private String contact_address;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getNation() {
                return nation;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public String getContact_address() {
                return contact_address;
            }

            public void setContact_address(String contact_address) {
                this.contact_address = contact_address;
            }

            /**
             * Prints the stored ids, not their labels, and "null" for any unset field.
             */
            @Override
            public String toString() {
                return "InfoBean{" +
                        "name='" + name + '\'' +
                        ", card_number='" + card_number + '\'' +
                        ", height='" + height + '\'' +
                        ", weight='" + weight + '\'' +
                        ", occupation='" + occupation + '\'' +
                        ", education='" + education + '\'' +
                        ", nation='" + nation + '\'' +
                        ", contact_address='" + contact_address + '\'' +
                        '}';
            }
        }
    }
}
