/*
 * Holds a status code, a message and one record of course progress: the last lesson's name and id,
 * access, lesson counts, a rate and a course image. data is null until set, so a caller reads it
 * only after checking.
 */
package com.norvavel.base_location_bean.study;

/**
 * The course progress on the study home: access, lessons seen and the last lesson.
 */
public class HomeStudyRecordBean {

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
     * auth 1 = the user may study the whole course.
     */
    public static class DataBean {
        private String lessonName;
        private int auth;
        private int lessonNum;
        private int seeNum;
        /**
         * rate is stored as given and is not computed from seeNum and lessonNum here, so the three
         * values can disagree.
         */
        private float rate;
        /**
         * Being an int, this reads 0 when the reply carries no last lesson.
         */
        private int lastLessonId;
        private String courseimg;

        public String getLessonName() {
            return lessonName;
        }

        public int getAuth() {
            return auth;
        }

        public int getLessonNum() {
            return lessonNum;
        }

        public int getSeeNum() {
            return seeNum;
        }

        public float getRate() {
            return rate;
        }

        public int getLastLessonId() {
            return lastLessonId;
        }

        public String getCourseimg() {
            return courseimg;
        }
    }
}
