package com.norvavel.base_location_bean.my;

/**
 * The reply of the one-key (carrier) login: state 200 = signed in, 201 = newly registered.
 */
public class OneKeyLoginBean {

    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The learner id and the sign-in state.
     */
    public static class DataBean {
        /**
         * Both 200 and 201 leave the user signed in; 201 also marks an account just created.
         */
        private int state;
        /**
         * Text, unlike the int ids of the other beans.
         */
        private String learnerId;

        public int getState() {
            return state;
        }

        public String getLearnerId() {
            return learnerId;
        }
    }
}
