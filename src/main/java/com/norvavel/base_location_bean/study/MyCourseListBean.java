/*
 * Models a course response as a tree: a top object with an error code, a message, paging numbers
 * and one course. The course holds chapters, and each chapter holds lessons. Every level
 * implements Parcelable, so the whole tree can travel in a Parcel. The top writeToParcel writes
 * its two plain fields and passes the page and the course to their own writeToParcel through
 * writeParcelable. The course writes its chapters with writeList, and each chapter writes its
 * lessons with writeTypedList. Each CREATOR rebuilds its level through a protected constructor
 * that reads the fields back in the order they were written.
 */
package com.norvavel.base_location_bean.study;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder whose setters store the given PageBean or DataBean reference as is, so a later
 * change to that object made by the caller is seen here too.
 */
public class MyCourseListBean implements Parcelable {

    private int errcode;
    private String errmsg;
    /**
     * Null is allowed here and in data: writeParcelable records a null marker, readParcelable
     * returns null for it, and so a missing page or course survives a round trip as null.
     */
    private PageBean page;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content bits are reported; the nested
        // classes return 0 for the same reason.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order errcode, errmsg, page, data is a contract with MyCourseListBean(Parcel): a
        // Parcel stores no field names, so moving or adding a write without the matching read
        // shifts every later value. For example, putting errmsg first would make readInt consume
        // the start of the string instead of errcode.
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
        // writeParcelable stores the object's class name before its fields, which readParcelable
        // later uses to find that class's CREATOR. The flags are passed unchanged to the nested
        // writeToParcel.
        dest.writeParcelable(this.page, flags);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Leaves every field at its default, 0 or null, until the setters fill it.
     */
    public MyCourseListBean() {
    }

    /**
     * Reads exactly what writeToParcel wrote and in the same order. Code outside this package and
     * its subclasses reaches it only through CREATOR.
     */
    protected MyCourseListBean(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
        // The loader given here resolves the class name stored by writeParcelable. The bean's own
        // class loader is passed because a null loader falls back to the framework loader, which
        // cannot see app classes.
        this.page = in.readParcelable(PageBean.class.getClassLoader());
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparceling, so
     * renaming it or making it non-static breaks readParcelable for this type.
     */
    public static final Creator<MyCourseListBean> CREATOR = new Creator<MyCourseListBean>() {
        @Override
        public MyCourseListBean createFromParcel(Parcel source) {
            return new MyCourseListBean(source);
        }

        @Override
        public MyCourseListBean[] newArray(int size) {
            // Only allocates a typed array of nulls of the requested size, which Parcel then fills
            // when reading arrays of this type.
            return new MyCourseListBean[size];
        }
    };

    /**
     * Paging numbers, parceled as three ints. Values are stored as given, and nothing here checks
     * that they are positive or derives a page count from totalrows and pagesize, so a caller
     * dividing by pagesize must handle 0 itself.
     */
    public static class PageBean implements Parcelable {

        private int page;
        private int pagesize;
        private int totalrows;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getTotalrows() {
            return totalrows;
        }

        public void setTotalrows(int totalrows) {
            this.totalrows = totalrows;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three writeInt calls with nothing between them, so PageBean(Parcel) must read them
            // back as page, pagesize, totalrows in this order.
            dest.writeInt(this.page);
            dest.writeInt(this.pagesize);
            dest.writeInt(this.totalrows);
        }

        public PageBean() {
        }

        protected PageBean(Parcel in) {
            this.page = in.readInt();
            this.pagesize = in.readInt();
            this.totalrows = in.readInt();
        }

        public static final Creator<PageBean> CREATOR = new Creator<PageBean>() {
            @Override
            public PageBean createFromParcel(Parcel source) {
                return new PageBean(source);
            }

            @Override
            public PageBean[] newArray(int size) {
                return new PageBean[size];
            }
        };
    }

    /**
     * One course with its chapters. The id, auth, promotionsprice, see_num and showInApp values
     * are ints here, while the text and address values are Strings, and the chapter list is
     * parceled after all scalar fields.
     */
    public static class DataBean implements Parcelable {

        private int course_id;
        private int auth;
        private String authmsg;
        private String course_name;
        private String courseimg;
        private int promotionsprice;
        private String introduction;
        private int see_num;
        private String teachername;
        private String learningdownload;
        private int showInApp;
        private String alternative;
        /**
         * May be null before parceling, but it is never null after a round trip: the reading
         * constructor always assigns a new ArrayList, and readList only adds to it.
         */
        private List<ChapterlistBean> chapterlist;

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public String getAuthmsg() {
            return authmsg;
        }

        public void setAuthmsg(String authmsg) {
            this.authmsg = authmsg;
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

        public int getPromotionsprice() {
            return promotionsprice;
        }

        public void setPromotionsprice(int promotionsprice) {
            this.promotionsprice = promotionsprice;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getSee_num() {
            return see_num;
        }

        public void setSee_num(int see_num) {
            this.see_num = see_num;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

        public String getLearningdownload() {
            return learningdownload;
        }

        public void setLearningdownload(String learningdownload) {
            this.learningdownload = learningdownload;
        }

        public int getShowInApp() {
            return showInApp;
        }

        public void setShowInApp(int showInApp) {
            this.showInApp = showInApp;
        }

        public String getAlternative() {
            return alternative;
        }

        public void setAlternative(String alternative) {
            this.alternative = alternative;
        }

        public List<ChapterlistBean> getChapterlist() {
            return chapterlist;
        }

        public void setChapterlist(List<ChapterlistBean> chapterlist) {
            this.chapterlist = chapterlist;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror DataBean(Parcel) field for field. Ints and strings alternate, for
            // example course_id, auth, then authmsg, so dropping one write makes each later read
            // take the wrong kind of value.
            dest.writeInt(this.course_id);
            dest.writeInt(this.auth);
            dest.writeString(this.authmsg);
            dest.writeString(this.course_name);
            dest.writeString(this.courseimg);
            dest.writeInt(this.promotionsprice);
            dest.writeString(this.introduction);
            dest.writeInt(this.see_num);
            dest.writeString(this.teachername);
            dest.writeString(this.learningdownload);
            dest.writeInt(this.showInApp);
            dest.writeString(this.alternative);
            // writeList writes each element generically, tagging its type and, for a Parcelable
            // element, its class name before calling that element's writeToParcel. This lets
            // readList below rebuild each ChapterlistBean through its CREATOR.
            dest.writeList(this.chapterlist);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.course_id = in.readInt();
            this.auth = in.readInt();
            this.authmsg = in.readString();
            this.course_name = in.readString();
            this.courseimg = in.readString();
            this.promotionsprice = in.readInt();
            this.introduction = in.readString();
            this.see_num = in.readInt();
            this.teachername = in.readString();
            this.learningdownload = in.readString();
            this.showInApp = in.readInt();
            this.alternative = in.readString();
            // readList appends to the list it is given rather than creating one, so the list must
            // exist before the call.
            this.chapterlist = new ArrayList<ChapterlistBean>();
            // ChapterlistBean's class loader resolves the class names that writeList stored for
            // each element.
            in.readList(this.chapterlist, ChapterlistBean.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One chapter: its id, a course_id, a price, a name and its lessons. Unlike DataBean's
         * chapter list, lessons here go through writeTypedList and createTypedArrayList, which
         * store no per-element class names and call LessonListBean.CREATOR directly.
         */
        public static class ChapterlistBean implements Parcelable {

            private int chapter_id;
            /**
             * Held independently of the enclosing DataBean's course_id, and no code here checks
             * that the two match.
             */
            private int course_id;
            private int price;
            private String chaptername;
            private List<LessonListBean> lessonList;

            public int getChapter_id() {
                return chapter_id;
            }

            public void setChapter_id(int chapter_id) {
                this.chapter_id = chapter_id;
            }

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getChaptername() {
                return chaptername;
            }

            public void setChaptername(String chaptername) {
                this.chaptername = chaptername;
            }

            public List<LessonListBean> getLessonList() {
                return lessonList;
            }

            public void setLessonList(List<LessonListBean> lessonList) {
                this.lessonList = lessonList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.chapter_id);
                dest.writeInt(this.course_id);
                dest.writeInt(this.price);
                dest.writeString(this.chaptername);
                // writeTypedList writes the size and then each element through its own
                // writeToParcel; a null list is written as size -1.
                dest.writeTypedList(this.lessonList);
            }

            public ChapterlistBean() {
            }

            protected ChapterlistBean(Parcel in) {
                this.chapter_id = in.readInt();
                this.course_id = in.readInt();
                this.price = in.readInt();
                this.chaptername = in.readString();
                // For size -1, createTypedArrayList returns null. Unlike chapterlist, a null
                // lesson list therefore stays null after a round trip, and an empty one stays
                // empty.
                this.lessonList = in.createTypedArrayList(LessonListBean.CREATOR);
            }

            public static final Creator<ChapterlistBean> CREATOR = new Creator<ChapterlistBean>() {
                @Override
                public ChapterlistBean createFromParcel(Parcel source) {
                    return new ChapterlistBean(source);
                }

                @Override
                public ChapterlistBean[] newArray(int size) {
                    return new ChapterlistBean[size];
                }
            };

            /**
             * Leaf of the tree, so its Parcel form is only plain values: sixteen fields, five ints
             * and eleven Strings, written in declaration order.
             */
            public static class LessonListBean implements Parcelable {

                private int lesson_id;
                private String name;
                private int promotionsprice;
                private String downurl;
                private String freevideoaddress;
                private String freevideoMp4;
                private String notSafem3u8;
                private String key;
                private String m3u8;
                private String m3u8key;
                private String m3u8MD5;
                /**
                 * Held as an int, so no value above Integer.MAX_VALUE fits. StudyCourseListBean
                 * keeps a same-named value as a String.
                 */
                private int m3u8fileSize;
                private int auth;
                private String videoduration;
                private int viewOrder;
                private String polvyVID;

                public int getLesson_id() {
                    return lesson_id;
                }

                public void setLesson_id(int lesson_id) {
                    this.lesson_id = lesson_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getPromotionsprice() {
                    return promotionsprice;
                }

                public void setPromotionsprice(int promotionsprice) {
                    this.promotionsprice = promotionsprice;
                }

                public String getDownurl() {
                    return downurl;
                }

                public void setDownurl(String downurl) {
                    this.downurl = downurl;
                }

                public String getFreevideoaddress() {
                    return freevideoaddress;
                }

                public void setFreevideoaddress(String freevideoaddress) {
                    this.freevideoaddress = freevideoaddress;
                }

                public String getFreevideoMp4() {
                    return freevideoMp4;
                }

                public void setFreevideoMp4(String freevideoMp4) {
                    this.freevideoMp4 = freevideoMp4;
                }

                public String getNotSafem3u8() {
                    return notSafem3u8;
                }

                public void setNotSafem3u8(String notSafem3u8) {
                    this.notSafem3u8 = notSafem3u8;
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

                public String getM3u8MD5() {
                    return m3u8MD5;
                }

                public void setM3u8MD5(String m3u8MD5) {
                    this.m3u8MD5 = m3u8MD5;
                }

                public int getM3u8fileSize() {
                    return m3u8fileSize;
                }

                public void setM3u8fileSize(int m3u8fileSize) {
                    this.m3u8fileSize = m3u8fileSize;
                }

                public int getAuth() {
                    return auth;
                }

                public void setAuth(int auth) {
                    this.auth = auth;
                }

                public String getVideoduration() {
                    return videoduration;
                }

                public void setVideoduration(String videoduration) {
                    this.videoduration = videoduration;
                }

                public int getViewOrder() {
                    return viewOrder;
                }

                public void setViewOrder(int viewOrder) {
                    this.viewOrder = viewOrder;
                }

                public String getPolvyVID() {
                    return polvyVID;
                }

                public void setPolvyVID(String polvyVID) {
                    this.polvyVID = polvyVID;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // ChapterlistBean's writeTypedList calls this once per lesson.
                    // LessonListBean(Parcel) must read the same sixteen values in this exact
                    // sequence, or every field after the first mismatch is misread.
                    dest.writeInt(this.lesson_id);
                    dest.writeString(this.name);
                    dest.writeInt(this.promotionsprice);
                    dest.writeString(this.downurl);
                    dest.writeString(this.freevideoaddress);
                    dest.writeString(this.freevideoMp4);
                    dest.writeString(this.notSafem3u8);
                    dest.writeString(this.key);
                    dest.writeString(this.m3u8);
                    dest.writeString(this.m3u8key);
                    dest.writeString(this.m3u8MD5);
                    dest.writeInt(this.m3u8fileSize);
                    dest.writeInt(this.auth);
                    dest.writeString(this.videoduration);
                    dest.writeInt(this.viewOrder);
                    dest.writeString(this.polvyVID);
                }

                public LessonListBean() {
                }

                protected LessonListBean(Parcel in) {
                    this.lesson_id = in.readInt();
                    this.name = in.readString();
                    this.promotionsprice = in.readInt();
                    this.downurl = in.readString();
                    this.freevideoaddress = in.readString();
                    this.freevideoMp4 = in.readString();
                    this.notSafem3u8 = in.readString();
                    this.key = in.readString();
                    this.m3u8 = in.readString();
                    this.m3u8key = in.readString();
                    this.m3u8MD5 = in.readString();
                    this.m3u8fileSize = in.readInt();
                    this.auth = in.readInt();
                    this.videoduration = in.readString();
                    this.viewOrder = in.readInt();
                    this.polvyVID = in.readString();
                }

                /**
                 * Passed directly to createTypedArrayList in ChapterlistBean, as well as found by
                 * reflection for readParcelable.
                 */
                public static final Creator<LessonListBean> CREATOR = new Creator<LessonListBean>() {
                    @Override
                    public LessonListBean createFromParcel(Parcel source) {
                        return new LessonListBean(source);
                    }

                    @Override
                    public LessonListBean[] newArray(int size) {
                        return new LessonListBean[size];
                    }
                };
            }
        }
    }
}
