/*
 * Stand-in for Mob ShareSDK (cn.sharesdk), which no registry serves: a sharing and sign-in
 * platform. Sign-in is a plain stand-in: a platform signs in only where its subclass names an
 * account (see Wechat); else authorize() fails as on a device without the platform's app.
 * share() hands the content over and reports completion. Answers come on the main thread.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    /** The signed-in user's data, or null where no account is available. */
    protected HashMap<String, Object> accountInfo() {
        return null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the stored sign-in; this stand-in stores none. */
    public void removeAccount(boolean removeCookie) {
    }

    /**
     * Stored but never read by authorize(). In ShareSDK, true sends sign-in through a web page
     * instead of the platform's app.
     */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void authorize() {
        final HashMap<String, Object> info = accountInfo();
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (info == null) {
                listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(getName() + " client is not available"));
            } else {
                listener.onComplete(this, ACTION_AUTHORIZING, info);
            }
        });
    }

    /**
     * The params are ignored and completion is always reported; ShareSDK hands the content to the
     * platform.
     */
    public void share(ShareParams params) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    /** The content of one share. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private Bitmap imageData;
        private String site;
        private String siteUrl;
        private String comment;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
