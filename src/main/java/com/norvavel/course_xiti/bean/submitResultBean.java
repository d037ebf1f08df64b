/*
 * Holds a status code, a message and a score nested three levels deep, read as
 * getData().getRanking().getPoint(); data and ranking can each be null, so a caller checks both
 * before reading the score.
 */
package com.norvavel.course_xiti.bean;

/**
 * The score of a submitted exam.
 */
public class submitResultBean {

    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The ranking of the attempt.
     */
    public static class DataBean {
        private RankingBean ranking;

        public RankingBean getRanking() {
            return ranking;
        }

        /**
         * The score.
         */
        public static class RankingBean {
            /**
             * Being an int, this reads 0 when the reply carries no score.
             */
            private int point;

            public int getPoint() {
                return point;
            }
        }
    }
}
