/*
 * Holds a status code, a message and a list of analysed questions, each with the question text,
 * its options as one string, the right answer, the user's answer and an explanation. A caller can
 * compare answer with uAnswer itself, or read the isright flag that comes with the row.
 */
package com.norvavel.base_location_bean.study;

import java.util.List;

/**
 * The analysis of a lesson practice: each answered question with the right answer, the user answer and the explanation.
 */
public class AnswerAnalyzeListBean {

    private int errcode;
    private String errmsg;
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One analysed question; isright 1 = answered right.
     */
    public static class DataBean {
        private int id;
        private int questionId;
        /**
         * This is an int flag rather than a boolean, so it reads 0 whenever it was never set.
         */
        private int isright;
        private String answer;
        private String uAnswer;
        private String question;
        /**
         * All options sit in one string here, not in the letter, text and image lists the exam
         * beans use.
         */
        private String options;
        private String explain;
        private int type;

        public int getId() {
            return id;
        }

        public int getQuestionId() {
            return questionId;
        }

        public int getIsright() {
            return isright;
        }

        public String getAnswer() {
            return answer;
        }

        /**
         * The getter is named getUAnswer for the field uAnswer; callers reach the user's answer
         * only through this name.
         */
        public String getUAnswer() {
            return uAnswer;
        }

        public String getQuestion() {
            return question;
        }

        public String getOptions() {
            return options;
        }

        public String getExplain() {
            return explain;
        }

        public int getType() {
            return type;
        }
    }
}
