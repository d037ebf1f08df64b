/*
 * Holds one flat reply: a status code, a message and ten personal-information text fields, all
 * read through getters alone. With no setters or constructor, the text fields stay null and
 * errcode stays 0 until something outside the class fills them.
 */
package com.norvavel.base_location_bean.my;

/**
 * The editable personal information of a user.
 */
public class PersonUserInfoBean {

    private int errcode;
    private String errmsg;
    private String truename;
    private String nickname;
    /**
     * sex, bir and salary are plain text rather than numbers, enums or dates, so any parsing or
     * validation is up to the caller.
     */
    private String sex;
    private String bir;
    private String email;
    private String eduLeval;
    private String company;
    private String job;
    private String salary;
    private String courseOfInterest;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getTruename() {
        return truename;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBir() {
        return bir;
    }

    public String getEmail() {
        return email;
    }

    public String getEduLeval() {
        return eduLeval;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public String getSalary() {
        return salary;
    }

    public String getCourseOfInterest() {
        return courseOfInterest;
    }
}
