package com.norvavel.base_location_bean.my;

/**
 * One entry of the "other apps" strip: app type, name, icon resource and download page.
 */
public class OtherAppBean {

    private int appType;
    private String appName;
    /**
     * An int resource id for an image view, not a URL.
     */
    private int appIcon;
    private String appDownLoadPageUrl;

    /**
     * All fields are set only here and have no setters, so an entry never changes once built.
     */
    public OtherAppBean(int appType, String appName, int appIcon, String appDownLoadPageUrl) {
        this.appType = appType;
        this.appName = appName;
        this.appIcon = appIcon;
        this.appDownLoadPageUrl = appDownLoadPageUrl;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public String getAppDownLoadPageUrl() {
        return appDownLoadPageUrl;
    }
}
