package com.norvavel.base_location_bean.study;

import java.util.List;

/**
 * Minutes studied on each of the last days, with today, the continued days and the total.
 */
public class EveryDayStudyTimeBean {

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
     * The day list and the three summary numbers.
     */
    public static class DataBean {
        private List<DaysListBean> daysList;
        private int todayStudyTime;
        /**
         * Read as given, not counted from daysList here.
         */
        private int continuedDays;
        /**
         * Read as given, not summed from daysList here, so it need not equal the sum of the listed
         * days.
         */
        private int totalStudyTime;

        public List<DaysListBean> getDaysList() {
            return daysList;
        }

        public int getTodayStudyTime() {
            return todayStudyTime;
        }

        public int getContinuedDays() {
            return continuedDays;
        }

        public int getTotalStudyTime() {
            return totalStudyTime;
        }

        /**
         * Minutes studied on one date.
         */
        public static class DaysListBean {
            private String date;
            /**
             * Minutes on that date; 0 when nothing was studied or the value is unset.
             */
            private int length;

            public String getDate() {
                return date;
            }

            public int getLength() {
                return length;
            }
        }
    }
}
