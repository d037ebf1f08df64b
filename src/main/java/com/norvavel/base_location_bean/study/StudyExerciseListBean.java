/*
 * Holds a status code, a message and a list of lesson practices, each with a name, an access flag
 * and the course and lesson ids. The list is read only through getData and may be null.
 */
package com.norvavel.base_location_bean.study;

import java.util.List;

/**
 * A page of the lesson practices; auth 1 = open to the user.
 */
public class StudyExerciseListBean {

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
     * One lesson practice.
     */
    public static class DataBean {
        private String name;
        private int auth;
        /**
         * course_id and lesson_id together point at one lesson; both default to 0 when absent.
         */
        private int course_id;
        private int lesson_id;

        public String getName() {
            return name;
        }

        public int getAuth() {
            return auth;
        }

        public int getCourse_id() {
            return course_id;
        }

        public int getLesson_id() {
            return lesson_id;
        }
    }
}
