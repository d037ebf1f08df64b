/*
 * Stand-in for Mob ShareSDK (cn.sharesdk), which no registry serves:
 * the WechatMoments platform (no account here: its sign-in fails as without the app).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
