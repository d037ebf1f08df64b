/*
 * Stand-in for Mob ShareSDK (cn.sharesdk), which no registry serves: the WeChat platform. Its
 * sign-in answers from the system property xmz.openid (the WeChat open id); unset, it fails as
 * on a device without WeChat.
 */
package cn.sharesdk.wechat.friends;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
    /** The setting that names the signed-in WeChat user's open id. */
    public static final String OPENID_PROPERTY = "xmz.openid";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> accountInfo() {
        String openId = System.getProperty(OPENID_PROPERTY);
        if (TextUtils.isEmpty(openId)) {
            return null;
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", openId);
        info.put("unionid", openId);
        info.put("nickname", "WeChat user");
        info.put("headimgurl", "");
        return info;
    }
}
