/*
 * Stand-in for Mob ShareSDK (cn.sharesdk), which no registry serves:
 * the QZone platform (no account here: its sign-in fails as without the app).
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
