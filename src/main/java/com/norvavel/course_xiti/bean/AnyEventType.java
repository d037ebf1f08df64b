/*
 * Immutable wrapper holding one message string, fixed at construction.
 */
package com.norvavel.course_xiti.bean;

public class AnyEventType {
    private String mMsg;
    public AnyEventType(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
