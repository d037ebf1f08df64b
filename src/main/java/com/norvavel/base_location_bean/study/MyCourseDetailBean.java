/*
 * Plain mutable holder for a course detail result: an error code and message, a PageBean of paging
 * counters and a DataBean section, each reached only through getters and setters with no other
 * logic. DataBean holds five strings plus a CourseInfoBean, which carries the course record itself
 * as dozens of id, price, count and text fields. No value is checked or converted, so anything
 * never set reads as 0, 0.0 or null. Getters hand back the stored nested objects, so changes made
 * through them show up in this holder.
 */
package com.norvavel.base_location_bean.study;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to build it, and
 * every field starts at its Java default.
 */
public class MyCourseDetailBean {

    /**
     * Zero is both the int default and a value a caller can set, so nothing here tells an unset
     * code from a stored 0.
     */
    private int errcode;
    private String errmsg;
    /**
     * This stays null until setPage runs. Check getPage() for null before chaining into its
     * counters, or a NullPointerException follows.
     */
    private PageBean page;
    /**
     * This is also null until set, so getData().getCourseInfo() needs two null checks, one per
     * level.
     */
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    /**
     * Stores any int unchanged, and nothing here updates errmsg to match.
     */
    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Returns the stored PageBean itself, so calling its setters changes what this holder reports.
     */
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

    /**
     * As a static nested class it can be built without a MyCourseDetailBean. No page count is
     * derived here; a caller deriving one must guard pagesize 0, e.g. totalrows 45 and pagesize 20
     * give (45 + 20 - 1) / 20 = 3 pages in int arithmetic.
     */
    public static class PageBean {
        /**
         * Nothing ties page to the other two counters, and the setters below accept any int,
         * negative values included.
         */
        private int page;
        private int pagesize;
        private int totalrows;

        public int getPage() {
            return page;
        }

        /**
         * Zero and negative values pass through untouched, so page 0 or pagesize 0 can be stored.
         */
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
    }

    /**
     * Holds the course record in courseInfo beside five independent strings. Only setCourseInfo
     * assigns courseInfo, so it stays null until that call.
     */
    public static class DataBean {
        private CourseInfoBean courseInfo;
        /**
         * Kept as a String rather than an int like the ids in CourseInfoBean, so compare it with
         * equals, not ==.
         */
        private String multi_type_id;
        private String content;
        private String target;
        private String objecter;
        private String studyway;

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        /**
         * Stores the reference as given, so a later change to that CourseInfoBean is seen through
         * getCourseInfo.
         */
        public void setCourseInfo(CourseInfoBean courseInfo) {
            this.courseInfo = courseInfo;
        }

        public String getMulti_type_id() {
            return multi_type_id;
        }

        public void setMulti_type_id(String multi_type_id) {
            this.multi_type_id = multi_type_id;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getObjecter() {
            return objecter;
        }

        public void setObjecter(String objecter) {
            this.objecter = objecter;
        }

        public String getStudyway() {
            return studyway;
        }

        public void setStudyway(String studyway) {
            this.studyway = studyway;
        }

        /**
         * These accessors come in a different order than the fields above. Member order in a Java
         * class has no effect on behaviour.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Declares no equals or hashCode, so two instances with identical fields are still unequal
         * and act as distinct keys in a HashMap or HashSet.
         */
        public static class CourseInfoBean {
            /**
             * The id fields are ints defaulting to 0, so an id never set and an id set to 0 look
             * the same to callers.
             */
            private int college_id;
            private int course_id;
            /**
             * name, cover and tag are strings left null until set.
             */
            private String name;
            private String cover;
            private String tag;
            private int entry_id;
            /**
             * publictime and lesson_last_publictime are raw strings with no parsing. Ordering them
             * by compareTo only matches real order when the text format happens to sort that way.
             */
            private String publictime;
            private String lesson_last_publictime;
            private int lesson_id_last;
            private String lesson_name_last;
            private int lesson_num;     //课程集数
            /**
             * A double, so sums inherit binary rounding: 0.1 + 0.2 yields 0.30000000000000004.
             * Totals built from this need rounding or BigDecimal before display or comparison.
             */
            private double price;       //原先金额
            private int attentioncount;
            private String searchkey;
            private String contentkey;
            private String seotitle;
            private int createby;
            private String remark;
            /**
             * state and publish_state are separate ints with no check linking them, and each
             * setter accepts any value.
             */
            private int state;
            private int publish_state;
            private int integral;
            private int iscomplete;
            private int hastestExam;
            private String movmakingaddr;
            private int category_id;
            /**
             * brand, devicetype, coursetype and supply are free text, and nothing restricts them
             * to a fixed set of values.
             */
            private String brand;
            private String devicetype;
            private String coursetype;
            private String supply;
            private String freevideoaddress;
            private int sort;
            /**
             * Typed Object, so any value can be stored. Callers must test with instanceof before
             * casting or a ClassCastException follows, and null is the default.
             */
            private Object specialurl;
            /**
             * Stored apart from price with nothing relating the two, and the class does not pick
             * which one applies. A caller showing a discount compares them itself, e.g. price 99.0
             * against 59.0 here leaves a 40.0 difference.
             */
            private double promotionsprice;     //现在的金额
            private String downUrl;
            /**
             * Held as an int, and int division truncates, e.g. 90 / 60 = 1 with remainder 90 % 60
             * = 30.
             */
            private int minuteslength;
            private int difficulty_level;
            /**
             * These counters are ints capped at 2147483647. Setting getSee_num() + 1 when the
             * value is already 2147483647 stores -2147483648 with no error.
             */
            private int see_num;
            private int like_num;
            private int click_num;
            private int comment_num;
            private int favorite_num;
            private int recommend;
            private int hot;
            private int app_client_display;
            private int only_app_client_display;
            /**
             * Held independently of price and promotionsprice; nothing here picks among the three
             * amounts.
             */
            private double special_price_today;
            private int newapp_display;
            private String downUrl_360;
            private String downUrl_360_pwd;
            private int supportOnline;
            /**
             * Both ratios are doubles with no range check, so negative or very large values pass
             * through unchanged.
             */
            private double price_recommend_ratio;
            private double pre_price_recommend_ratio;
            /**
             * Typed Object, unlike the int course_id, so reading it back as a number needs a type
             * check before any cast.
             */
            private Object relatedcourse_id;
            /**
             * authType and authGrade are Strings, and no code here parses or checks them.
             */
            private String authType;
            private String authGrade;
            private String learningdownload;
            /**
             * Typed Object while publictime is a String, so the two cannot be compared without
             * converting this one first.
             */
            private Object collectTime;
            /**
             * Separate from lesson_num above. Setting one never updates the other, so the two can
             * disagree.
             */
            private int lessonCount;

            private int lector_id;
            private String previewimg;
            private String introduction;
            private String teacher_name;
            /**
             * Both lesson download fields are Object rather than String like downUrl. A cast to
             * String fails with ClassCastException if anything else was stored.
             */
            private Object lesson_downurl;
            private Object lesson_appdownurl;
            private int lesson_id;
            private Object lesson_name;
            /**
             * No bounds are checked: setLearnRate stores any int, negative ones included.
             */
            private int learnRate;
            private int see_timelength;

            public int getLessonCount() {
                return lessonCount;
            }

            public void setLessonCount(int lessonCount) {
                this.lessonCount = lessonCount;
            }

            public int getLesson_id() {
                return lesson_id;
            }

            public void setLesson_id(int lesson_id) {
                this.lesson_id = lesson_id;
            }

            /**
             * Returns Object although lesson_name_last is a String. Calling toString on a null
             * result throws, so check for null first.
             */
            public Object getLesson_name() {
                return lesson_name;
            }

            public void setLesson_name(Object lesson_name) {
                this.lesson_name = lesson_name;
            }

            /**
             * Reads lesson_price, which is declared further down. Java resolves a field anywhere
             * in its class, so the declaration position does not matter.
             */
            public double getLesson_price() {
                return lesson_price;
            }

            public void setLesson_price(double lesson_price) {
                this.lesson_price = lesson_price;
            }

            public Object getLesson_downurl() {
                return lesson_downurl;
            }

            public void setLesson_downurl(Object lesson_downurl) {
                this.lesson_downurl = lesson_downurl;
            }

            public Object getLesson_appdownurl() {
                return lesson_appdownurl;
            }

            public void setLesson_appdownurl(Object lesson_appdownurl) {
                this.lesson_appdownurl = lesson_appdownurl;
            }

            /**
             * Defaults to 0.0, so a lesson with no price set cannot be told apart from one set to
             * 0.0.
             */
            private double lesson_price;


            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public int getSee_timelength() {
                return see_timelength;
            }

            public void setSee_timelength(int see_timelength) {
                this.see_timelength = see_timelength;
            }

            public int getLearnRate() {
                return learnRate;
            }

            public void setLearnRate(int learnRate) {
                this.learnRate = learnRate;
            }

            public Object getCollectTime() {
                return collectTime;
            }

            /**
             * Accepts any object, null included, and stores the reference as given.
             */
            public void setCollectTime(Object collectTime) {
                this.collectTime = collectTime;
            }

            public String getPublictime() {
                return publictime;
            }

            public void setPublictime(String publictime) {
                this.publictime = publictime;
            }

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public int getCollege_id() {
                return college_id;
            }

            public void setCollege_id(int college_id) {
                this.college_id = college_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getLector_id() {
                return lector_id;
            }

            public void setLector_id(int lector_id) {
                this.lector_id = lector_id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getPreviewimg() {
                return previewimg;
            }

            public void setPreviewimg(String previewimg) {
                this.previewimg = previewimg;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getEntry_id() {
                return entry_id;
            }

            public void setEntry_id(int entry_id) {
                this.entry_id = entry_id;
            }


            public String getLesson_last_publictime() {
                return lesson_last_publictime;
            }

            public void setLesson_last_publictime(String lesson_last_publictime) {
                this.lesson_last_publictime = lesson_last_publictime;
            }

            public int getLesson_id_last() {
                return lesson_id_last;
            }

            public void setLesson_id_last(int lesson_id_last) {
                this.lesson_id_last = lesson_id_last;
            }

            public String getLesson_name_last() {
                return lesson_name_last;
            }

            public void setLesson_name_last(String lesson_name_last) {
                this.lesson_name_last = lesson_name_last;
            }

            public int getLesson_num() {
                return lesson_num;
            }

            public void setLesson_num(int lesson_num) {
                this.lesson_num = lesson_num;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getAttentioncount() {
                return attentioncount;
            }

            public void setAttentioncount(int attentioncount) {
                this.attentioncount = attentioncount;
            }

            public String getSearchkey() {
                return searchkey;
            }

            public void setSearchkey(String searchkey) {
                this.searchkey = searchkey;
            }

            public String getContentkey() {
                return contentkey;
            }

            public void setContentkey(String contentkey) {
                this.contentkey = contentkey;
            }

            public String getSeotitle() {
                return seotitle;
            }

            public void setSeotitle(String seotitle) {
                this.seotitle = seotitle;
            }

            public int getCreateby() {
                return createby;
            }

            public void setCreateby(int createby) {
                this.createby = createby;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getPublish_state() {
                return publish_state;
            }

            public void setPublish_state(int publish_state) {
                this.publish_state = publish_state;
            }

            /**
             * An int, so it holds whole numbers only; a fractional value would need a different
             * field type.
             */
            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            /**
             * iscomplete and hastestExam are ints, not booleans, so the setters store any value
             * and callers decide what each number means.
             */
            public int getIscomplete() {
                return iscomplete;
            }

            public void setIscomplete(int iscomplete) {
                this.iscomplete = iscomplete;
            }

            public int getHastestExam() {
                return hastestExam;
            }

            public void setHastestExam(int hastestExam) {
                this.hastestExam = hastestExam;
            }

            public String getMovmakingaddr() {
                return movmakingaddr;
            }

            public void setMovmakingaddr(String movmakingaddr) {
                this.movmakingaddr = movmakingaddr;
            }

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getDevicetype() {
                return devicetype;
            }

            public void setDevicetype(String devicetype) {
                this.devicetype = devicetype;
            }

            public String getCoursetype() {
                return coursetype;
            }

            public void setCoursetype(String coursetype) {
                this.coursetype = coursetype;
            }

            public String getSupply() {
                return supply;
            }

            public void setSupply(String supply) {
                this.supply = supply;
            }

            public String getFreevideoaddress() {
                return freevideoaddress;
            }

            public void setFreevideoaddress(String freevideoaddress) {
                this.freevideoaddress = freevideoaddress;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public Object getSpecialurl() {
                return specialurl;
            }

            public void setSpecialurl(Object specialurl) {
                this.specialurl = specialurl;
            }

            /**
             * Returns the stored double unrounded, so the same binary rounding limits as price
             * apply.
             */
            public double getPromotionsprice() {
                return promotionsprice;
            }

            public void setPromotionsprice(double promotionsprice) {
                this.promotionsprice = promotionsprice;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public void setDownUrl(String downUrl) {
                this.downUrl = downUrl;
            }

            public int getMinuteslength() {
                return minuteslength;
            }

            public void setMinuteslength(int minuteslength) {
                this.minuteslength = minuteslength;
            }

            public int getDifficulty_level() {
                return difficulty_level;
            }

            public void setDifficulty_level(int difficulty_level) {
                this.difficulty_level = difficulty_level;
            }

            public int getSee_num() {
                return see_num;
            }

            public void setSee_num(int see_num) {
                this.see_num = see_num;
            }

            public int getLike_num() {
                return like_num;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public int getClick_num() {
                return click_num;
            }

            public void setClick_num(int click_num) {
                this.click_num = click_num;
            }

            public int getComment_num() {
                return comment_num;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public int getFavorite_num() {
                return favorite_num;
            }

            public void setFavorite_num(int favorite_num) {
                this.favorite_num = favorite_num;
            }

            /**
             * recommend and hot are ints, not booleans, and any value is stored as given.
             */
            public int getRecommend() {
                return recommend;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public int getHot() {
                return hot;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            /**
             * The display fields are independent ints, so setting one does not change the others.
             */
            public int getApp_client_display() {
                return app_client_display;
            }

            public void setApp_client_display(int app_client_display) {
                this.app_client_display = app_client_display;
            }

            public int getOnly_app_client_display() {
                return only_app_client_display;
            }

            public void setOnly_app_client_display(int only_app_client_display) {
                this.only_app_client_display = only_app_client_display;
            }

            public double getSpecial_price_today() {
                return special_price_today;
            }

            public void setSpecial_price_today(double special_price_today) {
                this.special_price_today = special_price_today;
            }

            public int getNewapp_display() {
                return newapp_display;
            }

            public void setNewapp_display(int newapp_display) {
                this.newapp_display = newapp_display;
            }

            /**
             * downUrl, downUrl_360 and freevideoaddress are independent strings, and no getter
             * falls back from one to another when a value is null.
             */
            public String getDownUrl_360() {
                return downUrl_360;
            }

            public void setDownUrl_360(String downUrl_360) {
                this.downUrl_360 = downUrl_360;
            }

            public String getDownUrl_360_pwd() {
                return downUrl_360_pwd;
            }

            public void setDownUrl_360_pwd(String downUrl_360_pwd) {
                this.downUrl_360_pwd = downUrl_360_pwd;
            }

            /**
             * Stored as an int with no boolean view, so callers test its value themselves.
             */
            public int getSupportOnline() {
                return supportOnline;
            }

            public void setSupportOnline(int supportOnline) {
                this.supportOnline = supportOnline;
            }

            public double getPrice_recommend_ratio() {
                return price_recommend_ratio;
            }

            public void setPrice_recommend_ratio(double price_recommend_ratio) {
                this.price_recommend_ratio = price_recommend_ratio;
            }

            public double getPre_price_recommend_ratio() {
                return pre_price_recommend_ratio;
            }

            public void setPre_price_recommend_ratio(double pre_price_recommend_ratio) {
                this.pre_price_recommend_ratio = pre_price_recommend_ratio;
            }

            public Object getRelatedcourse_id() {
                return relatedcourse_id;
            }

            public void setRelatedcourse_id(Object relatedcourse_id) {
                this.relatedcourse_id = relatedcourse_id;
            }

            public String getAuthType() {
                return authType;
            }

            public void setAuthType(String authType) {
                this.authType = authType;
            }

            public String getAuthGrade() {
                return authGrade;
            }

            public void setAuthGrade(String authGrade) {
                this.authGrade = authGrade;
            }

            /**
             * Like every getter here, this returns the field directly, so a null string stays null
             * rather than becoming empty.
             */
            public String getLearningdownload() {
                return learningdownload;
            }

            public void setLearningdownload(String learningdownload) {
                this.learningdownload = learningdownload;
            }
        }
    }
}
