/*
 * Stand-in for Mob ShareSDK (cn.sharesdk), which no registry serves:
 * lets the caller change the content just before it goes to the platform.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
