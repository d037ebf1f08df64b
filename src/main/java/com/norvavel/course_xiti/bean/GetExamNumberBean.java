/*
 * Holds a status code, a message and the number of attempts left, reached as getData().getLeft()
 * once data is known not to be null.
 */
package com.norvavel.course_xiti.bean;

/**
 * How many exam attempts a user has left.
 */
public class GetExamNumberBean {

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
     * Attempts left.
     */
    public static class DataBean {
        /**
         * Being an int, this reads 0 when the reply carries no count.
         */
        private int left;

        public int getLeft() {
            return left;
        }
    }
}
