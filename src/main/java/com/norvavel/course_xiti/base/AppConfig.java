/*
 * Holds app-wide settings in static fields: fixed timeout, retry and layout counts, client and
 * partner codes, download page addresses, and mutable shared state such as user id, course id,
 * lesson ids and first-launch flag that any class may read or overwrite directly.
 */
package com.norvavel.course_xiti.base;

import android.os.Environment;

import java.io.File;

/**
 * Used to store app configuration.
 *
 */

public class AppConfig {

    public static final int DEFAULT_TIMEOUT = 15;
    public static final int RETRY_TIMES = 3;
    public static final int LIST_SPAN_COUNT = 3;
    public static final int TAB_COUNT = 3;

    public static final int CLIENT_ID_A = 6820;
    public static final int CLIENT_ID_B = 6686;
    public static final String PARTNER_CODE_A = "385";
    public static final String PARTNER_CODE_B = "683642";
    public static String userId;
    public static final String SERIES_REGISTER_URL = "http://passport.edu-portal.example/series_register.aspx?";
    public static int courseId = 3;
    public static String versionFlag = "2";

    public static int lastLessonId = 0;

    public static int clickedLessonId = 0;

    public static boolean isFirstLaunch = false;

    public static String courseImage = "";

    public static String MEMBER_LEVEL_KEY = "Member_level";

    public static String WEB_URL_KEY = "url_web";

    public static String DOWNLOAD_URL = "http://www.edu-portal.example/appDownload/download.html";

    public static String DWKZ_DOWNLOAD_URL = "http://www.edu-portal.example/appDownload/jcCourseApp_dwkz.html";

    public static String RMDJT_DOWNLOAD_URL = "http://www.edu-portal.example/appDownload/jcCourseApp_rmdjt.html";
    public static String TXYY_DOWNLOAD_URL = "http://www.edu-portal.example/appDownload/jcCourseApp_txyy.html";

    public static int APP_TYPE = 14;


    /**
     * Built once at class load from the external storage root, ending in a separator so file names
     * can be appended directly.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator;


    public static int SORT_MODE = 1;

    public static String APP_FLAVOR = "jcCourseApp_dwkz";

    public static String SERVICE_PHONE = "400-000-0000";


    /**
     * Captures APP_FLAVOR at class initialisation; since APP_FLAVOR is not final, later
     * assignments to it leave this alias unchanged.
     */
    public static final String APP_FLAVOR_ALIAS = APP_FLAVOR;

}
