/*
 * Plain data holder for a course list result: an error code, an error message and a list of
 * ListBean entries, each describing one course with pricing, teacher, organisation, schedule, flag
 * and count fields. Every accessor just reads or writes one field with no validation or
 * conversion, and unset fields keep Java defaults: 0 for int, 0.0 for double and null for
 * references.
 */
package com.norvavel.course_xiti.bean;

import java.util.List;

public class FreeCourseBean {


    /**
     * errcode and errmsg are independent; nothing here ties a nonzero code to a nonempty message
     * or to an empty list.
     */
    private int errcode;
    private String errmsg;
    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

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

    /**
     * Returns the stored list itself, so callers iterating it must allow for null when no list was
     * ever set.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the reference passed in, not a copy; later changes the caller makes to that list show
     * through here, and passing null clears it.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be built without an enclosing FreeCourseBean; it does not
     * override equals or hashCode, so two entries with the same id stay distinct in sets and list
     * lookups.
     */
    public static class ListBean {

        private int id;
        private int org_id;
        /**
         * Field names keep mixed casing and underscores, and each accessor mirrors its field's
         * spelling, e.g. getOrgName for OrgName and getParent_classId for parent_classId.
         */
        private String OrgName;
        /**
         * Fields typed Object, such as OrgImg, learn_outline, silver_price and roomId, carry no
         * declared type, so callers must check the runtime type before casting.
         */
        private Object OrgImg;
        private String PriceDes;
        private String class_img;
        private String intro;
        private String content;
        /**
         * Prices and ratios are doubles with no range check; a setter stores negative or NaN
         * values exactly as given.
         */
        private double price;
        private double discount_price;
        private String class_name;
        private String teacher_name;
        private String teacher_img;
        private String teacher_desc;
        /**
         * lesson_count is a String while apply_count and click_num are ints, so code needing the
         * lesson count as a number must parse it and handle non-numeric text.
         */
        private String lesson_count;
        private String for_people;
        private int apply_count;
        /**
         * startime, endtime and createtime are kept as plain strings; no date parsing or ordering
         * check happens here.
         */
        private String startime;
        private String endtime;
        private String type;
        private int industry;
        /**
         * isgroup and the is_ flags are ints, not booleans, and this class does not restrict them
         * to 0 and 1.
         */
        private int isgroup;
        private String bbs_img;
        private String bbs_link;
        private String zhengshu_img;
        private String qq_link;
        private String qq_img;
        private String createtime;
        private int state;
        private int sort;
        /**
         * url and tmpl_path are plain strings; nothing here checks that they hold absolute
         * addresses.
         */
        private String url;
        private Object learn_outline;
        private String class_fea;
        private String class_teacher;
        private String class_review;
        private String class_rule;
        private String f_title;
        private String tmpl_path;
        private String plan_intro;
        private String give_intro;
        /**
         * category_id, cateid and parent_classId are three separate int fields; setting one does
         * not update the others.
         */
        private int category_id;
        private int click_num;
        private double gold_price;
        private double whitegold_price;
        /**
         * silver_price is Object while gold_price and whitegold_price are doubles, so the three
         * cannot be compared without a type check.
         */
        private Object silver_price;
        private int product_id;
        private Object roomId;
        private Object roomSecretkey;
        private int freeOpen;
        private Object authType;
        private Object authGrade;
        private int noticeCRM;
        /**
         * authState is an int while authType, authGrade and authTime are Object, so only authState
         * defaults to 0; the others default to null.
         */
        private int authState;
        private Object authTime;
        private int is_free;
        private int is_recommend;
        private int is_orgbrowseinfo;
        private int is_orgenrollinfo;
        private Object orgpassword;
        private Object word_id;
        private int teacher_id;
        private String roompassword;
        private double price_recommend_ratio;
        private double pre_price_recommend_ratio;
        private Object child_classid;
        private int hidden;
        private int islookat;
        private int islivevideofree;
        private int cateid;
        private int parent_classId;
        private int score;
        private int valid_day;
        private int broadnum;

        /**
         * The isgroup accessors sit first although the field is declared later; accessor order has
         * no effect on behaviour.
         */
        public int getIsgroup() {
            return isgroup;
        }

        public void setIsgroup(int isgroup) {
            this.isgroup = isgroup;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String OrgName) {
            this.OrgName = OrgName;
        }

        /**
         * Returns whatever object was stored, or null; no conversion to a String or address takes
         * place.
         */
        public Object getOrgImg() {
            return OrgImg;
        }

        public void setOrgImg(Object OrgImg) {
            this.OrgImg = OrgImg;
        }

        public String getPriceDes() {
            return PriceDes;
        }

        public void setPriceDes(String PriceDes) {
            this.PriceDes = PriceDes;
        }

        /**
         * id defaults to 0 when never set, which callers cannot tell apart from a real id of 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrg_id() {
            return org_id;
        }

        public void setOrg_id(int org_id) {
            this.org_id = org_id;
        }

        public String getClass_img() {
            return class_img;
        }

        public void setClass_img(String class_img) {
            this.class_img = class_img;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * price and discount_price are stored independently; nothing keeps discount_price at or
         * below price.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(double discount_price) {
            this.discount_price = discount_price;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTeacher_img() {
            return teacher_img;
        }

        public void setTeacher_img(String teacher_img) {
            this.teacher_img = teacher_img;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        /**
         * Returns the raw text; a value of "12" must go through Integer.parseInt before it can be
         * counted.
         */
        public String getLesson_count() {
            return lesson_count;
        }

        public void setLesson_count(String lesson_count) {
            this.lesson_count = lesson_count;
        }

        public String getFor_people() {
            return for_people;
        }

        public void setFor_people(String for_people) {
            this.for_people = for_people;
        }

        public int getApply_count() {
            return apply_count;
        }

        public void setApply_count(int apply_count) {
            this.apply_count = apply_count;
        }

        public String getStartime() {
            return startime;
        }

        public void setStartime(String startime) {
            this.startime = startime;
        }

        /**
         * No check here that endtime falls after startime.
         */
        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getIndustry() {
            return industry;
        }

        public void setIndustry(int industry) {
            this.industry = industry;
        }

        public String getBbs_img() {
            return bbs_img;
        }

        public void setBbs_img(String bbs_img) {
            this.bbs_img = bbs_img;
        }

        public String getBbs_link() {
            return bbs_link;
        }

        public void setBbs_link(String bbs_link) {
            this.bbs_link = bbs_link;
        }

        public String getZhengshu_img() {
            return zhengshu_img;
        }

        public void setZhengshu_img(String zhengshu_img) {
            this.zhengshu_img = zhengshu_img;
        }

        public String getQq_link() {
            return qq_link;
        }

        public void setQq_link(String qq_link) {
            this.qq_link = qq_link;
        }

        public String getQq_img() {
            return qq_img;
        }

        public void setQq_img(String qq_img) {
            this.qq_img = qq_img;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Typed Object, so the getter does not say whether the value is text, a list or a map.
         */
        public Object getLearn_outline() {
            return learn_outline;
        }

        public void setLearn_outline(Object learn_outline) {
            this.learn_outline = learn_outline;
        }

        public String getClass_fea() {
            return class_fea;
        }

        public void setClass_fea(String class_fea) {
            this.class_fea = class_fea;
        }

        public String getClass_teacher() {
            return class_teacher;
        }

        public void setClass_teacher(String class_teacher) {
            this.class_teacher = class_teacher;
        }

        public String getClass_review() {
            return class_review;
        }

        public void setClass_review(String class_review) {
            this.class_review = class_review;
        }

        public String getClass_rule() {
            return class_rule;
        }

        public void setClass_rule(String class_rule) {
            this.class_rule = class_rule;
        }

        public String getF_title() {
            return f_title;
        }

        public void setF_title(String f_title) {
            this.f_title = f_title;
        }

        public String getTmpl_path() {
            return tmpl_path;
        }

        public void setTmpl_path(String tmpl_path) {
            this.tmpl_path = tmpl_path;
        }

        public String getPlan_intro() {
            return plan_intro;
        }

        public void setPlan_intro(String plan_intro) {
            this.plan_intro = plan_intro;
        }

        public String getGive_intro() {
            return give_intro;
        }

        public void setGive_intro(String give_intro) {
            this.give_intro = give_intro;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public int getClick_num() {
            return click_num;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public double getGold_price() {
            return gold_price;
        }

        public void setGold_price(double gold_price) {
            this.gold_price = gold_price;
        }

        public double getWhitegold_price() {
            return whitegold_price;
        }

        public void setWhitegold_price(double whitegold_price) {
            this.whitegold_price = whitegold_price;
        }

        /**
         * Unlike the other two price getters, returns Object, which is null when unset rather than
         * a double default of 0.0.
         */
        public Object getSilver_price() {
            return silver_price;
        }

        public void setSilver_price(Object silver_price) {
            this.silver_price = silver_price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        /**
         * roomId is Object, so numeric and text ids both fit and callers must check which one they
         * got.
         */
        public Object getRoomId() {
            return roomId;
        }

        public void setRoomId(Object roomId) {
            this.roomId = roomId;
        }

        public Object getRoomSecretkey() {
            return roomSecretkey;
        }

        public void setRoomSecretkey(Object roomSecretkey) {
            this.roomSecretkey = roomSecretkey;
        }

        public int getFreeOpen() {
            return freeOpen;
        }

        public void setFreeOpen(int freeOpen) {
            this.freeOpen = freeOpen;
        }

        public Object getAuthType() {
            return authType;
        }

        public void setAuthType(Object authType) {
            this.authType = authType;
        }

        public Object getAuthGrade() {
            return authGrade;
        }

        public void setAuthGrade(Object authGrade) {
            this.authGrade = authGrade;
        }

        public int getNoticeCRM() {
            return noticeCRM;
        }

        public void setNoticeCRM(int noticeCRM) {
            this.noticeCRM = noticeCRM;
        }

        public int getAuthState() {
            return authState;
        }

        public void setAuthState(int authState) {
            this.authState = authState;
        }

        public Object getAuthTime() {
            return authTime;
        }

        public void setAuthTime(Object authTime) {
            this.authTime = authTime;
        }

        /**
         * Passes the int through unchanged; mapping it to true or false is left to the caller.
         */
        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public int getIs_orgbrowseinfo() {
            return is_orgbrowseinfo;
        }

        public void setIs_orgbrowseinfo(int is_orgbrowseinfo) {
            this.is_orgbrowseinfo = is_orgbrowseinfo;
        }

        public int getIs_orgenrollinfo() {
            return is_orgenrollinfo;
        }

        public void setIs_orgenrollinfo(int is_orgenrollinfo) {
            this.is_orgenrollinfo = is_orgenrollinfo;
        }

        public Object getOrgpassword() {
            return orgpassword;
        }

        public void setOrgpassword(Object orgpassword) {
            this.orgpassword = orgpassword;
        }

        public Object getWord_id() {
            return word_id;
        }

        public void setWord_id(Object word_id) {
            this.word_id = word_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getRoompassword() {
            return roompassword;
        }

        public void setRoompassword(String roompassword) {
            this.roompassword = roompassword;
        }

        /**
         * Ratios are plain doubles with no bounds; whether they are fractions or percentages is
         * not fixed by this class.
         */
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

        /**
         * child_classid is Object, unlike parent_classId, which is an int defaulting to 0.
         */
        public Object getChild_classid() {
            return child_classid;
        }

        public void setChild_classid(Object child_classid) {
            this.child_classid = child_classid;
        }

        public int getHidden() {
            return hidden;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        public int getIslookat() {
            return islookat;
        }

        public void setIslookat(int islookat) {
            this.islookat = islookat;
        }

        public int getIslivevideofree() {
            return islivevideofree;
        }

        public void setIslivevideofree(int islivevideofree) {
            this.islivevideofree = islivevideofree;
        }

        public int getCateid() {
            return cateid;
        }

        public void setCateid(int cateid) {
            this.cateid = cateid;
        }

        public int getParent_classId() {
            return parent_classId;
        }

        public void setParent_classId(int parent_classId) {
            this.parent_classId = parent_classId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * valid_day is an int with no lower bound; zero or negative values are stored as given.
         */
        public int getValid_day() {
            return valid_day;
        }

        public void setValid_day(int valid_day) {
            this.valid_day = valid_day;
        }

        /**
         * broadnum defaults to 0 until set, like every other int field here.
         */
        public int getBroadnum() {
            return broadnum;
        }

        public void setBroadnum(int broadnum) {
            this.broadnum = broadnum;
        }
    }
}
