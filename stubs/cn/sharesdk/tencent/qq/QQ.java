/*
 * Stand-in for Mob ShareSDK (cn.sharesdk), which no registry serves:
 * the QQ platform (no account here: its sign-in fails as without the app).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
