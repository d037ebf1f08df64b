package com.norvavel.base_location_bean.my;

/**
 * The pay state of an order; "2" means paid.
 */
public class OrderCheckBean {

    private int error;
    /**
     * Text: test paid with "2".equals(state), not as a number.
     */
    private String state;

    public int getError() {
        return error;
    }

    public String getState() {
        return state;
    }
}
