package com.norvavel.base_location_bean.my;

import java.util.List;

/**
 * One page of the friends a user invited: status code, message and the invited users.
 */
public class InvitationDetailBean {

    private int errcode;
    private String errmsg;
    /**
     * Stays null if nothing fills it; check it before iterating.
     */
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One invited friend: real name and registration time.
     */
    public static class DataBean {
        private String truename;
        /**
         * Text as sent, not parsed into a date here, so sorting it orders by characters.
         */
        private String createtime;

        public String getTruename() {
            return truename;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
