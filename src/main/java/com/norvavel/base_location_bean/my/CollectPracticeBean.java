package com.norvavel.base_location_bean.my;

import java.util.List;

/**
 * A page of practice questions (collected or per lesson): status code, message and the question rows.
 */
public class CollectPracticeBean {

    private int errcode;
    private String errmsg;
    /**
     * Stays null if nothing fills it; check it before iterating.
     */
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
     * One question: ids, lesson name, HTML question text, options one per line, type 0 single / 1 true-false / 2 multiple.
     */
    public static class DataBean {
        private int id;
        private int course_id;
        private int lesson_id;
        private String lessonname;
        private String question;
        /**
         * Split on line breaks to get one option per entry.
         */
        private String options;
        /**
         * Any value other than 0, 1 or 2 matches none of the three question kinds named above.
         */
        private int type;

        public int getId() {
            return id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public int getLesson_id() {
            return lesson_id;
        }

        public String getLessonname() {
            return lessonname;
        }

        public String getQuestion() {
            return question;
        }

        public String getOptions() {
            return options;
        }

        public int getType() {
            return type;
        }
    }
}
