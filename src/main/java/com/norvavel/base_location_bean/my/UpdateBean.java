package com.norvavel.base_location_bean.my;

/**
 * The newest app version of an app type, with its apk and what changed.
 */
public class UpdateBean {

    /**
     * An int here, unlike the String error of the login replies.
     */
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Version code (numeric text), apk URL and description.
     */
    public static class DataBean {
        /**
         * Numeric text: parse before comparing, since as text "10" sorts before "9".
         */
        private String version;
        private String apkurl;
        private String description;

        public String getVersion() {
            return version;
        }

        public String getApkurl() {
            return apkurl;
        }

        public String getDescription() {
            return description;
        }
    }
}
