package com.norvavel.base_location_bean.my;

/**
 * A newly created prepaid order: error 0 means created, no is its order number.
 */
public class OrderInfoBean {

    private int error;
    private String msg;
    /**
     * Order number as text; only meaningful when error is 0.
     */
    private String no;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getNo() {
        return no;
    }
}
