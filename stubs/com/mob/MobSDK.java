/*
 * Stand-in for Mob MobSDK (com.mob), which no registry serves: keeps the application context and
 * the privacy-policy answer for the other Mob stand-ins.
 */
package com.mob;

import android.content.Context;

import com.mob.secverify.OperationCallback;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context context, String appKey, String appSecret) {
        // The key and secret are ignored here; MobSDK registers the app with them.
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
