/*
 * Holds one viewing record for a lesson: the lesson, the watched and total lengths, start and end
 * times, the user, a source, a local save path and two int values, each with a getter and setter.
 * toString prints the record. The times and lengths are Strings, so any arithmetic on them needs
 * parsing by the caller.
 */
package com.norvavel.base_location_bean.study;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so a field added later still lets older records
 * load, with the new field left null or 0. Changing a field's type makes reading fail.
 */
public class WatchRecordeEntity implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 视频id
     */
    private String lessonid;

    /**
     * 视频md5字段
     */
    private String lesson_md5;

    /**
     * 已观看时长
     */
    private String timelength;

    /**
     * 视频总长度
     */
    private String videolength;

    /**
     * 开始时间
     */
    private String starttime;

    /**
     * 结束时间
     */
    private String endtime;

    /**
     * 用户id
     */
    private String uid;

    /**
     * 视频学习来源
     */
    private String source;

    /**
     * 本地保存该视频记录的路径地址
     */
    private String fileSavePath;

    /**
     * 视频来源
     */
    private int online;

    /**
     * Kept separate from endtime; both are free-form Strings, and nothing here relates the two.
     */
    private String endseetime;

    /**
     * An int that reads 0 when never set, like online.
     */
    private int networkstatus;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getEndseetime() {
        return endseetime;
    }

    public void setEndseetime(String endseetime) {
        this.endseetime = endseetime;
    }

    public int getNetworkstatus() {
        return networkstatus;
    }

    public void setNetworkstatus(int networkstatus) {
        this.networkstatus = networkstatus;
    }

    public String getLessonid() {
        return lessonid;
    }

    /**
     * The parameter is named id, but it is stored in lessonid.
     */
    public void setLessonid(String id) {
        this.lessonid = id;
    }


    public String getLesson_md5() {
        return lesson_md5;
    }

    public void setLesson_md5(String lesson_md5) {
        this.lesson_md5 = lesson_md5;
    }

    public String getTimelength() {
        return timelength;
    }

    public void setTimelength(String timelength) {
        this.timelength = timelength;
    }

    public String getVideolength() {
        return videolength;
    }

    public void setVideolength(String videolength) {
        this.videolength = videolength;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    @Override
    public String toString() {
        // Prints every instance field except serialVersionUID. Null Strings appear as the text
        // null, and uid and fileSavePath are included as stored.
        return "WatchRecordeEntity [lessonid=" + lessonid + ", lesson_md5="
                + lesson_md5 + ", timelength=" + timelength + ", videolength="
                + videolength + ", starttime=" + starttime + ", endtime="
                + endtime + ", uid=" + uid + ", source=" + source
                + ", fileSavePath=" + fileSavePath + ", online=" + online
                + ", endseetime=" + endseetime + ", networkstatus="
                + networkstatus + "]";
    }


}
