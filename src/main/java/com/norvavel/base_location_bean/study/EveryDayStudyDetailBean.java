/*
 * Nests a reply in three levels: the status and a list of days, each day a date and its lessons,
 * and each lesson its ids, names and watch time. A caller walks data, then each day's detailList,
 * and must allow for null at each level.
 */
package com.norvavel.base_location_bean.study;

import java.util.List;

/**
 * The lessons watched on each of the last days.
 */
public class EveryDayStudyDetailBean {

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
     * One day and the lessons watched on it.
     */
    public static class DataBean {
        /**
         * The date is kept as text, so any ordering or date arithmetic is left to the caller.
         */
        private String date;
        /**
         * This list is null when the day carries no lessons field; a caller iterating it must
         * check first.
         */
        private List<DetailListBean> detailList;

        public String getDate() {
            return date;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * One watched lesson and how long it was watched.
         */
        public static class DetailListBean {
            private int lesson_id;
            private String coursename;
            private String lessonname;
            /**
             * watchTime is text, unlike the int minute count in EveryDayStudyTimeBean, so it must
             * be parsed before any sum.
             */
            private String watchTime;

            public int getLesson_id() {
                return lesson_id;
            }

            public String getCoursename() {
                return coursename;
            }

            public String getLessonname() {
                return lessonname;
            }

            public String getWatchTime() {
                return watchTime;
            }
        }
    }
}
