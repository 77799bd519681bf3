/*
 * Holds the faq/index reply: the result code and a DataBean whose faq list has one FaqBean per
 * question, with question text, answer and a display state. The state is not part of the question;
 * the list keeps it on each item, and a fresh object starts at "0" (collapsed) unless the reply or
 * a setter gives another value.
 */
package cn.dradavel.xy280.netbean;

import java.util.List;

/**
 * Answer of faq/index: the common questions.
 */
public class CommonQuestionBean {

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

        private List<FaqBean> faq;

        public List<FaqBean> getFaq() {
            return faq;
        }

        public void setFaq(List<FaqBean> faq) {
            this.faq = faq;
        }

        public static class FaqBean {

            private String ask;
            private String answer;
            /** "0" collapsed, "1" expanded; kept on the item by the list (starts collapsed). */
            private String expand_state = "0";

            public String getAsk() {
                return ask;
            }

            public void setAsk(String ask) {
                this.ask = ask;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getExpand_state() {
                return expand_state;
            }

            /**
             * Overwrites the starting "0"; any string is stored as given, with no check that it is
             * "0" or "1".
             */
            public void setExpand_state(String expand_state) {
                this.expand_state = expand_state;
            }
        }
    }
}
