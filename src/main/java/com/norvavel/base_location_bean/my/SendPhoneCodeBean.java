package com.norvavel.base_location_bean.my;

/**
 * The reply of the SMS-code, register and password calls: error "0" means success, uid the account.
 */
public class SendPhoneCodeBean {

    /**
     * Success is the text "0"; compare with equals, which also handles null.
     */
    private String error;
    private String msg;
    private String uid;

    public String getError() {
        return error;
    }

    /**
     * Only error and msg can be changed; uid has no setter.
     */
    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }
}
