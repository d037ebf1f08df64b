/*
 * Holds one user's profile summary as a plain mutable object with a nested block of message
 * counters. Values are only stored and returned, with no computation linking them. Fields left
 * unset read as 0 for int and null for String and for messageNum.
 */
package com.norvavel.base_location_bean.my;

public class UserInfoAllBean {

    /**
     * Stored as an int and never interpreted here; which values mean failure is up to the caller.
     */
    private int error;
    private String username;
    private String nickname;
    private int bbsuid;
    private String grade;
    private String authCourse;
    private String img;
    /**
     * Because the first two letters are upper case, the bean property implied by getQQ and setQQ
     * is also named QQ.
     */
    private String QQ;
    /**
     * The expiry time string and vipExpiredays are set separately, and nothing here keeps them
     * consistent with each other.
     */
    private String vipExpiretime;
    private int vipExpiredays;
    private int guoqi;
    private int buyed;
    private int learnergrade;
    private int learnergradePre;
    private String learningtime;
    private String rank;
    private String favorite;
    private int orderNum;
    private int learnCouponNum;
    /**
     * Null until setMessageNum runs, so reading any count through it needs a null check first.
     */
    private MessageNumBean messageNum;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getBbsuid() {
        return bbsuid;
    }

    public void setBbsuid(int bbsuid) {
        this.bbsuid = bbsuid;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAuthCourse() {
        return authCourse;
    }

    public void setAuthCourse(String authCourse) {
        this.authCourse = authCourse;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getVipExpiretime() {
        return vipExpiretime;
    }

    public void setVipExpiretime(String vipExpiretime) {
        this.vipExpiretime = vipExpiretime;
    }

    public int getVipExpiredays() {
        return vipExpiredays;
    }

    public void setVipExpiredays(int vipExpiredays) {
        this.vipExpiredays = vipExpiredays;
    }

    public int getGuoqi() {
        return guoqi;
    }

    public void setGuoqi(int guoqi) {
        this.guoqi = guoqi;
    }

    public int getBuyed() {
        return buyed;
    }

    public void setBuyed(int buyed) {
        this.buyed = buyed;
    }

    public int getLearnergrade() {
        return learnergrade;
    }

    public void setLearnergrade(int learnergrade) {
        this.learnergrade = learnergrade;
    }

    public int getLearnergradePre() {
        return learnergradePre;
    }

    public void setLearnergradePre(int learnergradePre) {
        this.learnergradePre = learnergradePre;
    }

    public String getLearningtime() {
        return learningtime;
    }

    public void setLearningtime(String learningtime) {
        this.learningtime = learningtime;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getLearnCouponNum() {
        return learnCouponNum;
    }

    public void setLearnCouponNum(int learnCouponNum) {
        this.learnCouponNum = learnCouponNum;
    }

    /**
     * Returns the stored nested object itself, so calling its setters changes the counts this bean
     * reports.
     */
    public MessageNumBean getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(MessageNumBean messageNum) {
        this.messageNum = messageNum;
    }

    /**
     * Three independent counters. allNum is not checked against unreadNum + readNum: storing 2
     * unread and 5 read with allNum 6 keeps all three values as given.
     */
    public static class MessageNumBean {
        /**
         * unreadNum : 0
         * readNum : 0
         * allNum : 0
         */

        private int unreadNum;
        private int readNum;
        private int allNum;

        public int getUnreadNum() {
            return unreadNum;
        }

        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getAllNum() {
            return allNum;
        }

        public void setAllNum(int allNum) {
            this.allNum = allNum;
        }
    }
}
