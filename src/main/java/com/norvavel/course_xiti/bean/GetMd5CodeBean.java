package com.norvavel.course_xiti.bean;

/**
 * A reply whose data is one text value.
 */
public class GetMd5CodeBean {

    private int errcode;
    private String errmsg;
    /**
     * A single text value; its meaning depends on the call that returns it.
     */
    private String data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getData() {
        return data;
    }
}
