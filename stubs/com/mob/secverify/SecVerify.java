/*
 * Stand-in for Mob SecVerify (com.mob.secverify), the carrier one-key sign-in, which no registry
 * serves. The phone number the carrier would report is the system property xmz.phone; the token
 * handed back IS that number (the server stand-in's one-key endpoint reads it as the number).
 * With xmz.phone unset it fails as on a device without a SIM card. Answers come on the main thread.
 */
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

import java.util.UUID;

public class SecVerify {
    /** The setting that names the SIM card's phone number. */
    public static final String PHONE_PROPERTY = "xmz.phone";
    private static final int CODE_NO_SIM = 6119140;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static UiSettings uiSettings;

    private static VerifyException noSim() {
        return new VerifyException(CODE_NO_SIM, "未检测到SIM卡，无法使用本机号码一键登录");
    }

    public static void preVerify(final OperationCallback<Void> callback) {
        final String phone = System.getProperty(PHONE_PROPERTY);
        MAIN.post(() -> {
            if (TextUtils.isEmpty(phone)) {
                callback.onFailure(noSim());
            } else {
                callback.onComplete(null);
            }
        });
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void verify(final VerifyCallback callback) {
        final String phone = System.getProperty(PHONE_PROPERTY);
        MAIN.post(() -> {
            if (TextUtils.isEmpty(phone)) {
                callback.onFailure(noSim());
            } else {
                callback.onComplete(new VerifyResult(UUID.randomUUID().toString(), phone, "CMCC"));
            }
        });
    }

    /** Closes the authorization page; this stand-in shows none. */
    public static void finishOAuthPage() {
    }
}
