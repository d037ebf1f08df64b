/*
 * Collects the server addresses the app calls as static strings; many end in '?' or '=' so callers
 * append query parameters or a value straight after. Several are built from API_BASE_URL by
 * concatenation at class load, and the two non-final fields can be reassigned at runtime. joinUrl
 * resolves a path against a server address.
 */
package com.norvavel.course_xiti.base;

public class UrlConfig {
    /**
     * 检查手机号是否已经注册过。
     */
    public static final String CHECK_MOBILE_URL = "http://passport.edu-portal.example/ajax/checkMobile.aspx";

    public static final String SEND_CODE_SMS_URL = "http://passport.edu-portal.example/ajax/sendCodeSms.aspx?";
    public static final String LOGIN_API_URL = "https://apidata.edu-portal.example/user/login?";
    public static final String OAUTH_HANDLE_URL = "http://app.edu-portal.example/oauth/root/oauth_handle.aspx?";
    /**
     * Ends with "regCode=", so the caller appends the code value itself.
     */
    public static final String BINDING_INFO_URL = "http://app.edu-portal.example/oauth/binding-information.aspx?source=3&regCode=";
    public static final String SERVICE_URL = "http://www.edu-portal.example/service.html";
    public static final String PRIVACY_URL = "http://www.edu-portal.example/help/yinSiTiaokuan.html";
    public static final String IMAGE_HOST = "http://images.edu-portal.example";
    public static final String PARTNER_SITE_URL = "https://www.video-portal.example/";
    public static final String FAULT_CODE_URL = "http://app.edu-portal.example/faultCode/";
    public static final String API_BASE_URL = "https://app.edu-portal.example/app_client_api_v2/";
    public static String DIANGONG_LOGO_URL = "http://app.edu-portal.example/images/diangong_logo.png";

    /**
     * app版本更新，判断是否有新版本
     */
    public static final String VERSION_CODE_URL = "http://app.edu-portal.example/faultCode/versionCode.aspx?";
    /**
     * Shares the API_BASE_URL prefix but is written out rather than concatenated, so changing
     * API_BASE_URL does not move it.
     */
    public static final String USER_INFO_URL = "https://app.edu-portal.example/app_client_api_v2/userinfo.aspx?";
    public static final String USE_STAT_URL = "https://app.edu-portal.example/app_client_api_v2/app_useStat?";
    /**
     * 广告数据接口
     */
    public static final String AD_URL = API_BASE_URL + "app_ad?";
    public static final String AD_LIST_URL = "https://app.edu-portal.example/app_client_api_v2/app_ad?";
    public static final String LOGIN_URL = API_BASE_URL + "login.aspx?";
    public static final String SEND_FIND_PWD_CODE_URL = "https://app.edu-portal.example/app_client_api_v2/sendFindPwdCode";
    public static final String RESET_PWD_URL = API_BASE_URL + "resetPwd?";
    public static final String SEND_REGISTER_CODE_URL = API_BASE_URL + "sendRegisterCode?";
    public static final String REGISTER_URL = API_BASE_URL + "Register.aspx?";
    public static final String SUGGEST_URL = API_BASE_URL + "suggest.aspx?";
    public static final String USER_IMAGE_URL = "http://www.edu-portal.example/user/uimg.aspx?lid=";

    public static final String DOWNLOAD_PAGE_URL = "http://www.edu-portal.example/appDownload/download.html";
    public static final String TIMESTAMP_URL = "https://app.edu-portal.example/timestamp.aspx";

    public static final String EXAM_LIST_URL = "https://apidata.edu-portal.example/exam/list.aspx?";
    public static final String COMMENT_LIST_URL = "https://apidata.edu-portal.example/comment/list.aspx?";

    public static final String MOB_LOGIN_URL = "https://apidata.edu-portal.example/user/mobLogin.aspx?";
    public static final String ACTIVITY_URL = "https://apidata.edu-portal.example/activity/Activity?";

    public static String SUBMIT_USER_DETAIL_URL = API_BASE_URL + "submit_user_detailinfo.aspx?";

    /**
     * Returns suffixOrUrl unchanged when it already starts with "http", which also covers https;
     * otherwise concatenates with no separator added, so joinUrl(API_BASE_URL, "app_ad?") equals
     * AD_URL only because API_BASE_URL ends with '/'. A null suffixOrUrl throws
     * NullPointerException.
     */
    public static String joinUrl(String server, String suffixOrUrl) {
        if (suffixOrUrl.startsWith("http")) {
            return suffixOrUrl;
        } else {
            return server + suffixOrUrl;
        }

    }
}
