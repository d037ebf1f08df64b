package com.norvavel.base_location_bean.study;

import java.util.List;

/**
 * The answers of a lesson practice as they are submitted (serialised to JSON).
 */
public class AnswerSubmitBean {

    /**
     * Null until setAnswerList is called; fill it before serialising.
     */
    private List<AnswerListBean> answerList;

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    /**
     * One answer: question id and the chosen letters, comma separated.
     */
    public static class AnswerListBean {
        /**
         * Question id as text, while the reply beans use int ids.
         */
        private String id;
        /**
         * Letters joined with commas, e.g. "A,C" for two chosen options.
         */
        private String answer;

            public AnswerListBean(String id, String answer) {
                this.id = id;
                this.answer = answer;
            }

        public String getId() {
            return id;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
