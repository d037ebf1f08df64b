package com.norvavel.base_location_bean.my;

/**
 * The plain reply of an action: status code, message and an optional data value (a number or text).
 */
public class DoSuccesBean {

    private int errcode;
    private String errmsg;
    /**
     * Typed Object because the value is a number or text; check it with instanceof before casting.
     */
    private Object data;

    /**
     * Leaves errcode at 0 and errmsg and data null.
     */
    public DoSuccesBean() {
    }

    public DoSuccesBean(int errcode, String errmsg, Object data) {
        this.errcode = errcode;
        this.errmsg = errmsg;
        this.data = data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Object getData() {
        return data;
    }
}
