/*
 * Keeps the app's settings and login data in one named preferences file, reached through one
 * shared instance that is built on first request. The key constants name the entries, and the
 * plain getters and setters read and write them directly. Every write here uses commit, so the
 * value is on disk when the call returns. The password and user id are encrypted with a shared
 * EncryptUtils before they are stored and decrypted when read. The decrypted user id is also
 * cached in AppConfig.userId, which getUserId reads before it reads storage.
 */
package com.norvavel.course_xiti.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvavel.course_xiti.base.AppConfig;
import com.libs.baselibs.utils.EncryptUtils;

/**
 * 功能：应用配置文件(SharedPreferences)管理
 */
public class ConfigPreferences extends BasePreferences {

    private static final String SP_NAME = "jc_config_sp";
    /**
     * Built by the first getInstance call and returned to every later one, so only the context of
     * that first call reaches the base class.
     */
    private static ConfigPreferences instance;
    //用户名称
    public static final String USER_NAME_KEY = "jc_user_name";
    //  版本号
    public static final String VERSION_CODE_KEY = "version_code2_updata";
    //用户密码
    public static final String USER_PASSWORD_KEY = "jc_user_password";
    //    用户ID
    public static final String USER_ID_KEY = "jc_user_id";
    //    SharedPreferences中加密后的userid字段
    public static final String USER_ID_MD5_KEY = "jc_user_id_md5";
    //    搜索历史
    public static final String SEARCH_HISTORY_KEY = "SOUSUO_HISTORY";
    //    自定义图标更新时间值
    public final static String MY_ICON_UPDATE_TIME_KEY = "MYICON_UPDATE_TIME";
    //    手机号
    public static final String USER_PHONE_KEY = "user_phone";
    //    	提醒设置
    public static final String SETTING_REMIND_KEY = "setting_tixing";
    public static final String ALL_AUTH_KEY = "all_auth";
    //    流量设置
    public static final String SETTING_FLOW_KEY = "setting_flow2";
    //    wifi设置
    public static final String SETTING_WIFI_KEY = "setting_wifi4";
    public static final String MD5_LEANER_ID_KEY = "md5_leanerid";
    //    消息通知
    public static final String NEWS_SETTING_KEY = "news_setting_22";
    //    播放的课程id值
    public static final String PLAYER_COURSE_ID_KEY = "is_palyer_courseid";
    //    开通通知的权限
    public static final String NOTIFICATION_PERMISSION_KEY = "notification_perission";
    //    是否需要进入引导页面
    public static final String GO_GUIDE_KEY = "go_guide";
    //    	会员等级
    public static final String MEMBERSHIP_GRADE_KEY = "Membership_Grade";
    //    	是否显示开通服务
    public static final String SHOW_OPEN_SERVICE_KEY = "SHOW_OPEN_SERVICE";
    // 是否第一次进入应用
    public static final String FIRST_IN_KEY = "jc_first_in";
    /**
     * Shared by the password and user id methods, each of which builds it if it is still null, so
     * one instance normally serves them all.
     */
    public static EncryptUtils cipher;

    /**
     * These hold key names, not values, and unlike the constants above they are not final.
     */
    public static String loginMessage = "login_message";
    public static String userIcon = "user_icon";
    public static String nickname = "nickname";
    public static String userSelectName = "user_select_name";
    public static String classId = "classid";//班级id
    public static String channelName = "channelName";

    /**
     * 取得实例
     */
    public static ConfigPreferences getInstance(Context context) {
        // For example, a first call with one Activity builds the instance, and a later call with
        // another Activity returns that same object and ignores the new context.
        if (instance == null) {
            instance = new ConfigPreferences(context);
        }
        return instance;
    }

    private ConfigPreferences(Context context) {
        super(context);
    }

    @Override
    public String getPreferenceName() {
        return SP_NAME;
    }


    public static String getUserName() {
        // Returns null when no name has been stored.
        return getPreferences().getString(USER_NAME_KEY, null);
    }

    public void setUserName(String name) {
        // commit blocks until the write is done, and its boolean result is ignored.
        getPreferences().edit().putString(USER_NAME_KEY, name).commit();
    }

    /**
     * The password is stored only in encrypted form, as the user id is; null when none is stored
     * or it cannot be decrypted.
     */
    public String getUserPassword() {
        String password = getPreferences().getString(USER_PASSWORD_KEY, null);
        // A password that was never set, or was cleared with null, gives null without touching the
        // cipher.
        if (password == null) {
            return null;
        }
        if (cipher == null) {
            cipher = new EncryptUtils();
        }
        try {
            return cipher.decrypt(password);
        } catch (Exception e) {
            // Any decryption failure is logged and reported as null, so callers cannot tell it
            // apart from a missing password.
            e.printStackTrace();
            return null;
        }
    }

    public void setUserPassword(String password) {
        if (cipher == null) {
            cipher = new EncryptUtils();
        }
        // A null password is stored as null, which SharedPreferences treats as removing the entry.
        getPreferences().edit().putString(USER_PASSWORD_KEY, password == null ? null : cipher.encrypt(password)).commit();
    }

    public String getString(String key) {
        // Returns null for a missing key.
        return getPreferences().getString(key, null);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static int getInt(String key, int value) {
        // The caller's value is returned when the key is absent.
        return getPreferences().getInt(key, value);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    /**
     * AppConfig.userId serves as the cache for the decrypted id; once it is non-empty,
     * storage is not read again until it is cleared.
     */
    public static String getUserId() {
        // An id of null or "" counts as not cached. For example, the first call decrypts the
        // stored id into AppConfig.userId, and later calls return it without reading storage.
        if (TextUtils.isEmpty(AppConfig.userId)) {
            String userId_md5 = getPreferences().getString(USER_ID_MD5_KEY, "");
            if (cipher == null) {
                cipher = new EncryptUtils();
            }
            if (!TextUtils.isEmpty(userId_md5)) {
                try {
                    AppConfig.userId = cipher.decrypt(userId_md5);
                } catch (Exception e) {
                    // On failure AppConfig.userId is left as it was, so the line below returns
                    // that still-empty value.
                    e.printStackTrace();
                }
            } else {
                // With nothing stored the result is "", never null.
                return "";
            }
            return AppConfig.userId;
        } else {
            return AppConfig.userId;
        }
    }

    public void setUserId(String userId) {
        if (cipher == null) {
            cipher = new EncryptUtils();
        }
        // An empty or null id, or a failed encrypt, stores "" and so clears the stored id. The
        // cached value in AppConfig.userId is left as it was.
        String userId_md5 = "";
        if (!TextUtils.isEmpty(userId)) {
            try {
                userId_md5 = cipher.encrypt(userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getPreferences().edit().putString(USER_ID_MD5_KEY, userId_md5).commit();
    }

    public static int getVersionCode() {
        // Returns 0 when no version has been saved.
        return getPreferences().getInt(VERSION_CODE_KEY, 0);
    }

    public static void setVersionCode(int version) {
        getPreferences().edit().putInt(VERSION_CODE_KEY, version).commit();
    }


    public void clearAll() {
        // This clears asynchronously through apply.
        clear(false);
    }

    /**
     * Clearing does not reset AppConfig.userId, so getUserId can still return the cached id until
     * that field is emptied.
     */
    public void clear(boolean isSync) {
        if (isSync) {
            getPreferences().edit().clear().commit();
        } else {
            // apply changes the in-memory values at once and writes to disk in the background, so
            // the caller does not wait.
            getPreferences().edit().clear().apply();
        }
    }

}
