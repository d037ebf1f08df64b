/*
 * Describes a course as a tree of Serializable beans: the course with its counters and flags, a
 * list of outline chapters, and each chapter's lesson list. Most ids, prices and counts are kept
 * as Strings and only a few flags and counts are ints, so callers parse numbers themselves and
 * must allow for null or non-numeric text. No class here declares a serialVersionUID, so Java
 * derives one from each class's structure. Changing fields alters that value, and copies
 * serialized before the change then fail to read back.
 */
package com.norvavel.base_location_bean.study;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表 返回的JSon 解析
 */

public class StudyCourseListBean implements Serializable {
    /**
     * Kept as a String. Comparing it with MyCourseListBean's int course_id needs Integer.parseInt,
     * which throws NumberFormatException on null or non-numeric text.
     */
    private String course_id;
    private String auth;
    private String authmsg;
    private String allowGrade;
    private String isgive;
    private String course_name;
    private String courseimg;
    /**
     * price and promotion_price are Strings, so comparing them directly orders text:
     * "100".compareTo("99") is negative. Parse them before doing arithmetic or numeric ordering.
     */
    private String price;
    private String promotion_price;
    private String numoflikes;
    private String numofsee;
    private String numofclick;
    private String teacher;
    /**
     * From here on the flags and counts are ints, which read as 0 when never set.
     */
    private int showInApp;
    private int isCollect;
    private int collectNum;
    /**
     * lessonNum and chapterNum are stored as given. Nothing here derives them from the sizes of
     * outline or lesson_list, so they can differ from those lists' actual lengths.
     */
    private int lessonNum;
    private int chapterNum;
    private int isPlan;

    /**
     * A list of Strings here, whereas MyCourseListBean.DataBean keeps alternative as a single
     * String.
     */
    private List<String> alternative;
    /**
     * The element type is left open. For the course to serialize, each element placed here must
     * itself be Serializable, or writeObject throws NotSerializableException.
     */
    private List<?> outline_sub;
    /**
     * Chapters in list order; null when never set.
     */
    private List<OutlineBean> outline;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAuthmsg() {
        return authmsg;
    }

    public void setAuthmsg(String authmsg) {
        this.authmsg = authmsg;
    }

    public String getAllowGrade() {
        return allowGrade;
    }

    public void setAllowGrade(String allowGrade) {
        this.allowGrade = allowGrade;
    }

    public String getIsgive() {
        return isgive;
    }

    public void setIsgive(String isgive) {
        this.isgive = isgive;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourseimg() {
        return courseimg;
    }

    public void setCourseimg(String courseimg) {
        this.courseimg = courseimg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getNumoflikes() {
        return numoflikes;
    }

    public void setNumoflikes(String numoflikes) {
        this.numoflikes = numoflikes;
    }

    public String getNumofsee() {
        return numofsee;
    }

    public void setNumofsee(String numofsee) {
        this.numofsee = numofsee;
    }

    public String getNumofclick() {
        return numofclick;
    }

    public void setNumofclick(String numofclick) {
        this.numofclick = numofclick;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getShowInApp() {
        return showInApp;
    }

    public void setShowInApp(int showInApp) {
        this.showInApp = showInApp;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getIsPlan() {
        return isPlan;
    }

    public void setIsPlan(int isPlan) {
        this.isPlan = isPlan;
    }

    public List<String> getAlternative() {
        return alternative;
    }

    public void setAlternative(List<String> alternative) {
        this.alternative = alternative;
    }

    public List<?> getOutline_sub() {
        return outline_sub;
    }

    public void setOutline_sub(List<?> outline_sub) {
        this.outline_sub = outline_sub;
    }

    public List<OutlineBean> getOutline() {
        return outline;
    }

    public void setOutline(List<OutlineBean> outline) {
        this.outline = outline;
    }

    /**
     * One chapter with its id, title, price and lesson list. It must be Serializable because
     * serializing the course walks into each element of outline.
     */
    public static class OutlineBean implements Serializable {
        private String chapter_id;
        private String chapter;
        private String price;
        /**
         * An int, unlike the String fields around it, and kept separately from lesson_list.size().
         */
        private int lessonNum;
        private List<LessonListBean> lesson_list;


        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public int getLessonNum() {
            return lessonNum;
        }

        public void setLessonNum(int lessonNum) {
            this.lessonNum = lessonNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getChapter() {
            return chapter;
        }

        public void setChapter(String chapter) {
            this.chapter = chapter;
        }


        public List<LessonListBean> getLesson_list() {
            return lesson_list;
        }

        public void setLesson_list(List<LessonListBean> lesson_list) {
            this.lesson_list = lesson_list;
        }

        /**
         * A different class from MyCourseListBean's nested LessonListBean despite sharing its
         * simple name, so code using both needs qualified names. Every value here except ispublish
         * is a String, including m3u8fileSize, auth and sort.
         */
        public static class LessonListBean implements Serializable {
            private String id;
            private String name;
            private String price;
            private String downurl;
            private String videourl;
            private String videourlmp4;
            private String downUrl4;
            private String key;
            private String m3u8;
            private String m3u8key;
            private String m3u8fileSize;
            private String m3u8md5;
            private String auth;
            private String videoduration;
            /**
             * A String, so ordering lessons by it compares text: "10" sorts before "9" unless the
             * values are parsed as numbers first.
             */
            private String sort;
            private String examNum;
            private String askNum;
            private String polvyVID;
            /**
             * The only int among the lesson fields; it reads 0 when never set.
             */
            private int ispublish;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }


            public String getDownurl() {
                return downurl;
            }

            public void setDownurl(String downurl) {
                this.downurl = downurl;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }

            public String getVideourlmp4() {
                return videourlmp4;
            }

            public void setVideourlmp4(String videourlmp4) {
                this.videourlmp4 = videourlmp4;
            }

            public String getDownUrl4() {
                return downUrl4;
            }

            public void setDownUrl4(String downUrl4) {
                this.downUrl4 = downUrl4;
            }


            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getM3u8() {
                return m3u8;
            }

            public void setM3u8(String m3u8) {
                this.m3u8 = m3u8;
            }

            public String getM3u8key() {
                return m3u8key;
            }

            public void setM3u8key(String m3u8key) {
                this.m3u8key = m3u8key;
            }

            public String getM3u8fileSize() {
                return m3u8fileSize;
            }

            public void setM3u8fileSize(String m3u8fileSize) {
                this.m3u8fileSize = m3u8fileSize;
            }

            public String getM3u8md5() {
                return m3u8md5;
            }

            public void setM3u8md5(String m3u8md5) {
                this.m3u8md5 = m3u8md5;
            }

            public String getAuth() {
                return auth;
            }

            public void setAuth(String auth) {
                this.auth = auth;
            }

            public String getVideoduration() {
                return videoduration;
            }

            public void setVideoduration(String videoduration) {
                this.videoduration = videoduration;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getExamNum() {
                return examNum;
            }

            public void setExamNum(String examNum) {
                this.examNum = examNum;
            }

            public String getAskNum() {
                return askNum;
            }

            public void setAskNum(String askNum) {
                this.askNum = askNum;
            }

            public String getPolvyVID() {
                return polvyVID;
            }

            public void setPolvyVID(String polvyVID) {
                this.polvyVID = polvyVID;
            }

            public int getIspublish() {
                return ispublish;
            }

            public void setIspublish(int ispublish) {
                this.ispublish = ispublish;
            }
        }
    }
}
