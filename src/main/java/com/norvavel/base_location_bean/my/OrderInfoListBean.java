/*
 * Holds one page of order records as a plain mutable object: a result code and message, a paging
 * block, and a list of per-order entries. Nothing here parses, fetches or validates. Every value
 * arrives only through the setters and leaves unchanged through the getters. The outer object, its
 * PageBean and each DataBean share no state beyond the references the caller stores in them. Unset
 * fields keep Java defaults: 0 for int, 0.0 for double, and null for String, Object, List and the
 * nested beans.
 */
package com.norvavel.base_location_bean.my;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with errcode 0, errmsg
 * null, page null and data null until the setters run.
 */
public class OrderInfoListBean {

    /**
     * Stored exactly as given; this class never compares it with any value, so deciding which
     * codes mean success is left to the caller.
     */
    private int errcode;
    private String errmsg;
    /**
     * Null until setPage is called, so code reading the paging numbers must check for null first.
     */
    private PageBean page;
    /**
     * Null until setData runs, which differs from an empty list; code that loops over the orders
     * has to handle both cases.
     */
    private List<DataBean> data;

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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference directly: later changes the caller makes to that list show
     * up here, and passing null clears the orders.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Paging block of three counters with no derived values. No page count is stored; a caller can
     * get one as (totalrows + pagesize - 1) / pagesize. For the sample values listed inside, that
     * gives (83 + 9) / 10 = 9 pages, with 3 rows on the last. A caller must guard pagesize 0,
     * which would make that integer division throw ArithmeticException.
     */
    public static class PageBean {
        /**
         * page : 1
         * pagesize : 10
         * totalrows : 83
         */

        private int page;
        /**
         * Nothing ties page, pagesize and totalrows together, so a page past the last one, such as
         * page 12 with 83 rows at 10 each, is stored as given.
         */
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
    }

    /**
     * One order entry made of many independent fields with no logic between them. Fields typed
     * Object accept any value, so readers must test the runtime type before casting. The int and
     * double fields can never be null and read as 0 when never set.
     */
    public static class DataBean {
        /**
         * Like every int identifier in this class, it reads 0 when never set, so an id of 0 cannot
         * be told apart from an absent one here.
         */
        private int fileinfo_id;
        /**
         * Object fields such as this one carry no declared type; casting the result of a getter to
         * String throws ClassCastException if some other type was stored.
         */
        private Object loginname;
        private Object trueName;
        private Object mobile;
        private Object registertime;
        private Object gradeStr;
        private Object coursename;
        private Object teachername;
        private Object recommend_name;
        private Object recommend_mobile;
        /**
         * order_id, orderNumber, order_no and crm_orderid are separate fields; setting one never
         * updates the others.
         */
        private int order_id;
        /**
         * Held as an int rather than a boolean, so any integer is accepted. The same holds for
         * isexport, issend, alreadysend, flow_send and fenqifinish; none is limited to 0 and 1.
         */
        private int isfirst;
        private int mnodeid;
        private int parent_crm_orderid;
        private int learner_id;
        private int learnergrade;
        private String orderNumber;
        private String orderName;
        /**
         * Amounts mix types: orderPrice, feat_price, payPrice and payedPrice are double, while
         * cost_price, back_money, transfer_money and price_recommend are int. An int amount cannot
         * hold a fraction, so casting 12.5 into one stores 12.
         */
        private double orderPrice;
        private int cost_price;
        private double feat_price;
        /**
         * Adding double amounts carries binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
         * Comparing a computed sum with payPrice or payedPrice therefore needs a tolerance rather
         * than ==.
         */
        private double payPrice;
        private double payedPrice;
        private int card_id;
        private String pimg;
        private Object purl;
        /**
         * Timestamps such as createtime, paytime, sendtime and lasttime are plain strings that are
         * never parsed or checked. Comparing two of them as strings orders them correctly only
         * when they share one fixed-width format.
         */
        private String createtime;
        /**
         * type, state, paystate and ordertype are raw integer codes; this class defines no
         * constants for them and accepts any int.
         */
        private int type;
        private int state;
        /**
         * paymethod and paytype are free strings while paystate is an int, and nothing keeps the
         * three consistent with each other.
         */
        private String paymethod;
        private int paystate;
        private String paytype;
        private Object paytype_remark;
        private String paytime;
        private int ordertype;
        /**
         * back_time and back_reason are untyped while back_money and back_type are int. A reader
         * may find the int parts at 0 while the Object parts are null, or the reverse.
         */
        private Object back_time;
        private int back_money;
        private Object back_reason;
        private int back_type;
        private String order_no;
        private int isexport;
        private int mclass_id;
        private Object remitdetail;
        private int otherid;
        /**
         * Unlike the other id fields this one is a String, so compare it with equals rather than
         * ==; it may also hold text that is not a number.
         */
        private String course_id;
        private Object adfrom;
        /**
         * Stored independently of mclass_id; this untyped field and the int field are never
         * synchronised.
         */
        private Object mclass_id_multi;
        private int a_id;
        private String email;
        private String url;
        private Object adref;
        private int buydays;
        private int buygrade;
        private int viptype;
        private int issend;
        private String sendtime;
        /**
         * The city part is untyped while receive_address, receive_truename and receive_mobile are
         * Strings, so building a full address means checking this field's type separately.
         */
        private Object receive_address_city;
        private String receive_address;
        private String receive_truename;
        private String receive_mobile;
        /**
         * The transfer fields are untyped except transfer_money, which is an int and reads 0 when
         * unset.
         */
        private Object transfer_bank;
        private Object transfer_date;
        private Object transfer_account;
        private int transfer_money;
        private int createby;
        private int alreadysend;
        private int event_id;
        private int buy_num;
        /**
         * use_Balance and use_Cashcoupons are ints with no range check, so negative values are
         * stored as given.
         */
        private int use_Balance;
        private int use_Cashcoupons;
        private Object remark;
        private Object fillup;
        /**
         * Declared with a capital first letter while its accessors are getPayFrom and setPayFrom.
         * Code that binds by field name sees PayFrom, while code that binds by bean property sees
         * payFrom.
         */
        private int PayFrom;
        private Object express_no;
        private Object express_company;
        private int o_product_type;
        private int from_activity;
        private int visit_uid;
        private Object visit_uname;
        private int crm_orderid;
        private int product_series;
        private int agent_userid;
        private int learnerId_recommend;
        private Object trueName_recommend;
        private int price_recommend;
        private Object remark_recommend;
        /**
         * The pre_ recommend trio is stored apart from learnerId_recommend, trueName_recommend and
         * price_recommend; setting one group leaves the other unchanged.
         */
        private int pre_learnerId_recommend;
        private Object pre_trueName_recommend;
        private int pre_price_recommend;
        private int flow_send;
        private String lasttime;
        private int dd_buydays;
        private int daodao_coin;
        private int group_id;
        private int fenqifinish;

        public int getFileinfo_id() {
            return fileinfo_id;
        }

        public void setFileinfo_id(int fileinfo_id) {
            this.fileinfo_id = fileinfo_id;
        }

        /**
         * Returns whatever object was stored, or null if never set, with no conversion to text.
         */
        public Object getLoginname() {
            return loginname;
        }

        public void setLoginname(Object loginname) {
            this.loginname = loginname;
        }

        public Object getTrueName() {
            return trueName;
        }

        public void setTrueName(Object trueName) {
            this.trueName = trueName;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public Object getRegistertime() {
            return registertime;
        }

        public void setRegistertime(Object registertime) {
            this.registertime = registertime;
        }

        public Object getGradeStr() {
            return gradeStr;
        }

        public void setGradeStr(Object gradeStr) {
            this.gradeStr = gradeStr;
        }

        public Object getCoursename() {
            return coursename;
        }

        public void setCoursename(Object coursename) {
            this.coursename = coursename;
        }

        public Object getTeachername() {
            return teachername;
        }

        public void setTeachername(Object teachername) {
            this.teachername = teachername;
        }

        public Object getRecommend_name() {
            return recommend_name;
        }

        public void setRecommend_name(Object recommend_name) {
            this.recommend_name = recommend_name;
        }

        public Object getRecommend_mobile() {
            return recommend_mobile;
        }

        public void setRecommend_mobile(Object recommend_mobile) {
            this.recommend_mobile = recommend_mobile;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getIsfirst() {
            return isfirst;
        }

        public void setIsfirst(int isfirst) {
            this.isfirst = isfirst;
        }

        public int getMnodeid() {
            return mnodeid;
        }

        public void setMnodeid(int mnodeid) {
            this.mnodeid = mnodeid;
        }

        public int getParent_crm_orderid() {
            return parent_crm_orderid;
        }

        public void setParent_crm_orderid(int parent_crm_orderid) {
            this.parent_crm_orderid = parent_crm_orderid;
        }

        public int getLearner_id() {
            return learner_id;
        }

        public void setLearner_id(int learner_id) {
            this.learner_id = learner_id;
        }

        public int getLearnergrade() {
            return learnergrade;
        }

        public void setLearnergrade(int learnergrade) {
            this.learnergrade = learnergrade;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        /**
         * Returns the raw double. Formatting it for display, for example with
         * String.format("%.2f", ...), is left to the caller.
         */
        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public int getCost_price() {
            return cost_price;
        }

        public void setCost_price(int cost_price) {
            this.cost_price = cost_price;
        }

        public double getFeat_price() {
            return feat_price;
        }

        public void setFeat_price(double feat_price) {
            this.feat_price = feat_price;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public double getPayedPrice() {
            return payedPrice;
        }

        public void setPayedPrice(double payedPrice) {
            this.payedPrice = payedPrice;
        }

        public int getCard_id() {
            return card_id;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }

        public String getPimg() {
            return pimg;
        }

        public void setPimg(String pimg) {
            this.pimg = pimg;
        }

        public Object getPurl() {
            return purl;
        }

        public void setPurl(Object purl) {
            this.purl = purl;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public int getPaystate() {
            return paystate;
        }

        public void setPaystate(int paystate) {
            this.paystate = paystate;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public Object getPaytype_remark() {
            return paytype_remark;
        }

        public void setPaytype_remark(Object paytype_remark) {
            this.paytype_remark = paytype_remark;
        }

        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        public int getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(int ordertype) {
            this.ordertype = ordertype;
        }

        /**
         * May be null or any type, unlike sendtime and paytime, which are always Strings when set.
         */
        public Object getBack_time() {
            return back_time;
        }

        public void setBack_time(Object back_time) {
            this.back_time = back_time;
        }

        public int getBack_money() {
            return back_money;
        }

        public void setBack_money(int back_money) {
            this.back_money = back_money;
        }

        public Object getBack_reason() {
            return back_reason;
        }

        public void setBack_reason(Object back_reason) {
            this.back_reason = back_reason;
        }

        public int getBack_type() {
            return back_type;
        }

        public void setBack_type(int back_type) {
            this.back_type = back_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getIsexport() {
            return isexport;
        }

        public void setIsexport(int isexport) {
            this.isexport = isexport;
        }

        public int getMclass_id() {
            return mclass_id;
        }

        public void setMclass_id(int mclass_id) {
            this.mclass_id = mclass_id;
        }

        public Object getRemitdetail() {
            return remitdetail;
        }

        public void setRemitdetail(Object remitdetail) {
            this.remitdetail = remitdetail;
        }

        public int getOtherid() {
            return otherid;
        }

        public void setOtherid(int otherid) {
            this.otherid = otherid;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public Object getAdfrom() {
            return adfrom;
        }

        public void setAdfrom(Object adfrom) {
            this.adfrom = adfrom;
        }

        public Object getMclass_id_multi() {
            return mclass_id_multi;
        }

        public void setMclass_id_multi(Object mclass_id_multi) {
            this.mclass_id_multi = mclass_id_multi;
        }

        public int getA_id() {
            return a_id;
        }

        public void setA_id(int a_id) {
            this.a_id = a_id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Object getAdref() {
            return adref;
        }

        public void setAdref(Object adref) {
            this.adref = adref;
        }

        public int getBuydays() {
            return buydays;
        }

        public void setBuydays(int buydays) {
            this.buydays = buydays;
        }

        public int getBuygrade() {
            return buygrade;
        }

        public void setBuygrade(int buygrade) {
            this.buygrade = buygrade;
        }

        public int getViptype() {
            return viptype;
        }

        public void setViptype(int viptype) {
            this.viptype = viptype;
        }

        public int getIssend() {
            return issend;
        }

        public void setIssend(int issend) {
            this.issend = issend;
        }

        public String getSendtime() {
            return sendtime;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public Object getReceive_address_city() {
            return receive_address_city;
        }

        public void setReceive_address_city(Object receive_address_city) {
            this.receive_address_city = receive_address_city;
        }

        public String getReceive_address() {
            return receive_address;
        }

        public void setReceive_address(String receive_address) {
            this.receive_address = receive_address;
        }

        public String getReceive_truename() {
            return receive_truename;
        }

        public void setReceive_truename(String receive_truename) {
            this.receive_truename = receive_truename;
        }

        public String getReceive_mobile() {
            return receive_mobile;
        }

        public void setReceive_mobile(String receive_mobile) {
            this.receive_mobile = receive_mobile;
        }

        public Object getTransfer_bank() {
            return transfer_bank;
        }

        public void setTransfer_bank(Object transfer_bank) {
            this.transfer_bank = transfer_bank;
        }

        public Object getTransfer_date() {
            return transfer_date;
        }

        public void setTransfer_date(Object transfer_date) {
            this.transfer_date = transfer_date;
        }

        public Object getTransfer_account() {
            return transfer_account;
        }

        public void setTransfer_account(Object transfer_account) {
            this.transfer_account = transfer_account;
        }

        public int getTransfer_money() {
            return transfer_money;
        }

        public void setTransfer_money(int transfer_money) {
            this.transfer_money = transfer_money;
        }

        public int getCreateby() {
            return createby;
        }

        public void setCreateby(int createby) {
            this.createby = createby;
        }

        public int getAlreadysend() {
            return alreadysend;
        }

        public void setAlreadysend(int alreadysend) {
            this.alreadysend = alreadysend;
        }

        public int getEvent_id() {
            return event_id;
        }

        public void setEvent_id(int event_id) {
            this.event_id = event_id;
        }

        public int getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(int buy_num) {
            this.buy_num = buy_num;
        }

        public int getUse_Balance() {
            return use_Balance;
        }

        public void setUse_Balance(int use_Balance) {
            this.use_Balance = use_Balance;
        }

        public int getUse_Cashcoupons() {
            return use_Cashcoupons;
        }

        public void setUse_Cashcoupons(int use_Cashcoupons) {
            this.use_Cashcoupons = use_Cashcoupons;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getFillup() {
            return fillup;
        }

        public void setFillup(Object fillup) {
            this.fillup = fillup;
        }

        /**
         * Reads the capitalised PayFrom field; the property name implied by this getter is
         * payFrom.
         */
        public int getPayFrom() {
            return PayFrom;
        }

        public void setPayFrom(int PayFrom) {
            this.PayFrom = PayFrom;
        }

        public Object getExpress_no() {
            return express_no;
        }

        public void setExpress_no(Object express_no) {
            this.express_no = express_no;
        }

        public Object getExpress_company() {
            return express_company;
        }

        public void setExpress_company(Object express_company) {
            this.express_company = express_company;
        }

        public int getO_product_type() {
            return o_product_type;
        }

        public void setO_product_type(int o_product_type) {
            this.o_product_type = o_product_type;
        }

        public int getFrom_activity() {
            return from_activity;
        }

        public void setFrom_activity(int from_activity) {
            this.from_activity = from_activity;
        }

        public int getVisit_uid() {
            return visit_uid;
        }

        public void setVisit_uid(int visit_uid) {
            this.visit_uid = visit_uid;
        }

        public Object getVisit_uname() {
            return visit_uname;
        }

        public void setVisit_uname(Object visit_uname) {
            this.visit_uname = visit_uname;
        }

        public int getCrm_orderid() {
            return crm_orderid;
        }

        public void setCrm_orderid(int crm_orderid) {
            this.crm_orderid = crm_orderid;
        }

        public int getProduct_series() {
            return product_series;
        }

        public void setProduct_series(int product_series) {
            this.product_series = product_series;
        }

        public int getAgent_userid() {
            return agent_userid;
        }

        public void setAgent_userid(int agent_userid) {
            this.agent_userid = agent_userid;
        }

        public int getLearnerId_recommend() {
            return learnerId_recommend;
        }

        public void setLearnerId_recommend(int learnerId_recommend) {
            this.learnerId_recommend = learnerId_recommend;
        }

        public Object getTrueName_recommend() {
            return trueName_recommend;
        }

        public void setTrueName_recommend(Object trueName_recommend) {
            this.trueName_recommend = trueName_recommend;
        }

        public int getPrice_recommend() {
            return price_recommend;
        }

        public void setPrice_recommend(int price_recommend) {
            this.price_recommend = price_recommend;
        }

        public Object getRemark_recommend() {
            return remark_recommend;
        }

        public void setRemark_recommend(Object remark_recommend) {
            this.remark_recommend = remark_recommend;
        }

        /**
         * Reads 0 when never set, the same as a stored id of 0.
         */
        public int getPre_learnerId_recommend() {
            return pre_learnerId_recommend;
        }

        public void setPre_learnerId_recommend(int pre_learnerId_recommend) {
            this.pre_learnerId_recommend = pre_learnerId_recommend;
        }

        public Object getPre_trueName_recommend() {
            return pre_trueName_recommend;
        }

        public void setPre_trueName_recommend(Object pre_trueName_recommend) {
            this.pre_trueName_recommend = pre_trueName_recommend;
        }

        public int getPre_price_recommend() {
            return pre_price_recommend;
        }

        public void setPre_price_recommend(int pre_price_recommend) {
            this.pre_price_recommend = pre_price_recommend;
        }

        public int getFlow_send() {
            return flow_send;
        }

        public void setFlow_send(int flow_send) {
            this.flow_send = flow_send;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public int getDd_buydays() {
            return dd_buydays;
        }

        public void setDd_buydays(int dd_buydays) {
            this.dd_buydays = dd_buydays;
        }

        public int getDaodao_coin() {
            return daodao_coin;
        }

        public void setDaodao_coin(int daodao_coin) {
            this.daodao_coin = daodao_coin;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        /**
         * Last accessor pair; like the rest, it copies the int in and out with no check or side
         * effect.
         */
        public int getFenqifinish() {
            return fenqifinish;
        }

        public void setFenqifinish(int fenqifinish) {
            this.fenqifinish = fenqifinish;
        }
    }
}
