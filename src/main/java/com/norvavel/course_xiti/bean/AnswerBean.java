/*
 * Holds the list of exam answers that is built and then submitted. Unlike the reply beans, every
 * field has a setter, so the caller fills each QuestionAnswer before the list is set.
 */
package com.norvavel.course_xiti.bean;

import java.util.List;

/**
 * The answers of an exam as they are submitted (serialised to JSON).
 */
public class AnswerBean {

    private List<QuestionAnswer> answer;

    public List<QuestionAnswer> getAnswer() {
        return answer;
    }

    public void setAnswer(List<QuestionAnswer> answer) {
        this.answer = answer;
    }

    /**
     * One answered exam question.
     */
    public static class QuestionAnswer {
        private String answer;
        /**
         * point and questionId are ints and stay 0 if their setters are never called.
         */
        private int point;
        private int questionId;
        private int type;
        /**
         * sort is an int that the caller sets itself; nothing in this class orders the list by it.
         */
        private int sort;
        private String uAnswer;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getUAnswer() {
            return uAnswer;
        }

        /**
         * The setter is spelled setuAnswer while the getter is getUAnswer; code that calls either
         * one must use these exact names.
         */
        public void setuAnswer(String uAnswer) {
            this.uAnswer = uAnswer;
        }
    }
}
