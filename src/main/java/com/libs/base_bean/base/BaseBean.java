package com.libs.base_bean.base;

/**
 * 接口返回基类: errcode 0 is success; errmsg tells why otherwise.
 */
public class BaseBean {

    /**
     * Stays 0 when a reply has no errcode field, and 0 reads as success.
     */
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
