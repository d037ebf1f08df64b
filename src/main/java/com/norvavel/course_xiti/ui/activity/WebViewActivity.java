/*
 * Shows a web page inside a ProgressWebView, loading the URL passed in the starting intent and
 * exposing this activity to page scripts under the name "WebJSBridge". initData reads the extras
 * and builds the WebView, whose client is given the shared handler and progress bar. The handler
 * turns two message codes into hiding the bar and copying the page title into the header. Every
 * bridge method first checks that the page now shown is on the same host as the opened URL. The
 * back key walks the WebView history before closing, and onDestroy tears the WebView down.
 */
package com.norvavel.course_xiti.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.base.BaseActivityXT;
import com.norvavel.course_xiti.listener.InputActions;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.course_xiti.widget.CustomWebViewClient;
import com.norvavel.course_xiti.widget.ProgressWebView;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.base_net.baseurl.ServerSetting;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Method;

public class WebViewActivity extends BaseActivityXT implements InputActions {
    private static final String LOG_TAG = WebViewActivity.class
            .getSimpleName();
    private ProgressWebView webView;
    private String url;
    private String title;
    private String userUid;
    private ProgressBar progressBar;
    /**
     * Message "what" codes read by handler below; MSG_UPDATE_TITLE is also sent after a back
     * navigation.
     */
    private static final int MSG_HIDE_PROGRESS = 10010;
    private static final int MSG_UPDATE_TITLE = 10011;
    private CustomWebViewClient webViewClient;
    public TextView tv_title_webview;
    /**
     * Handles messages on the main thread and drops any that arrive once the activity is
     * finishing. The header title is replaced only by a non-empty page title, so the title from
     * the intent stays until the page supplies one.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (WebViewActivity.this == null
                    || WebViewActivity.this.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_HIDE_PROGRESS:
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(webView.getTitles()))
                        tv_title_webview.setText(webView.getTitles());
                    break;
                case MSG_UPDATE_TITLE:
                    if (!TextUtils.isEmpty(webView.getTitles()))
                        tv_title_webview.setText(webView.getTitles());
                    break;
            }

        }
    };
    long lastTime = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        // Finds the views that initWebView later hands to the client and writes into, so these
        // lookups must have run before initWebView.
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        findViewById(R.id.jc_return_last_page_img).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_title_webview = ((TextView) findViewById(R.id.tv_title_webview));
        LinearLayout ll_show = (LinearLayout) findViewById(R.id.ll_show);
        // Opens the URL from the intent in an external app, not the page currently shown after
        // in-page navigation.
        ll_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {

                    // Tab characters are stripped before parsing so they do not end up inside the
                    // Uri.
                    Uri uri = Uri.parse(url.replace("\t", ""));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    WebViewActivity.this.startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra(AppConfig.WEB_URL_KEY);
        // The header title is read from the extra stored under MEMBER_LEVEL_KEY; when it is absent
        // or empty, the header is left for the page title to fill.
        title = getIntent().getStringExtra(AppConfig.MEMBER_LEVEL_KEY);
        Logger.d(LOG_TAG, "url_web" + url + "////title=" + title);
        Logger.d(LOG_TAG, "url_web" + url + "////title=" + url);
        initWebView();
    }

    @Override
    protected void initListeners() {
    }

    private void initWebView() {
        webView = (ProgressWebView) findViewById(R.id.jc_pay_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                if (url != null && url.startsWith("http://")) {
                    WebViewActivity.this.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        webView.loadUrl(url);
        // Registers this activity so page scripts can call the @JavascriptInterface methods below
        // as WebJSBridge.jumpLogin() and so on.
        webView.addJavascriptInterface(this, "WebJSBridge");
        webViewClient = new CustomWebViewClient(webView, this);
        webViewClient.setTimeoutHandler(handler);
        webViewClient.setProgressBar(progressBar);
        webView.setWebViewClient(webViewClient);
        if (!TextUtils.isEmpty(title))
            tv_title_webview.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Calls the WebView's onResume by reflection; any failure is printed and ignored, so
            // the activity still resumes.
            Method probe = webView.getClass().getMethod("onResume");
            probe.invoke(webView);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onPause() {

        try {
            Method probe = webView.getClass().getMethod("onPause");
            probe.invoke(webView);
            // Sits in the same try as the reflective call, so it runs only when that call did not
            // throw.
            webViewClient.backFromWeixin();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it goes one page back while history exists, otherwise
        // closes the activity. Other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                handler.sendEmptyMessage(MSG_UPDATE_TITLE);
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClickSendButton(Editable input) {

    }

    @Override
    public void onClickFlagButton() {

    }

    // 只有本页打开的站点的页面才能调用桥
    private boolean fromOpenedHost() {
        // Compares the host of the page the client reports as current with the host of the opened
        // URL after ServerSetting.rewrite. A null client, page or URL gives false; a page on host
        // "a" with an opened URL on host "a" gives true, on host "b" false.
        String page = webViewClient == null ? null : webViewClient.getPageUrl();
        return page != null && url != null
                && TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(ServerSetting.rewrite(url)).getHost());
    }

    @JavascriptInterface
    public void jumpLogin() {
        if (!fromOpenedHost()) return;
        // 判断有无登录。没有的话跳转
        userUid = ConfigPreferences.getUserId();
        if (TextUtils.isEmpty(userUid)) {
            Intent mIntent = new Intent();
            // The login screen is started by an implicit action built from the package name plus
            // ".QuickLoginActivity".
            mIntent.setAction(AppInfoUtils.getPackageName(mContext) + ".QuickLoginActivity");
            startActivity(mIntent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            Logger.d(LOG_TAG, "jumpLogin mUserUid==" + userUid);
        }
    }

    // JavaScript调用此方法关闭activity
    @JavascriptInterface
    public void gohome() {
        if (!fromOpenedHost()) return;
        finish();
    }

    // 获取用户userid
    @JavascriptInterface
    public String getUserid() {
        // Returns "" both when the host check fails and when no user is logged in; in the latter
        // case it also opens the login screen.
        if (!fromOpenedHost()) return "";
        userUid = ConfigPreferences.getUserId();
        Logger.d(LOG_TAG, "getUserid mUserUid==" + userUid);
        if (TextUtils.isEmpty(userUid)) {
            Intent mIntent = new Intent();
            mIntent.setAction(AppInfoUtils.getPackageName(mContext) + ".QuickLoginActivity");
            startActivity(mIntent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return "";
        }
        Logger.d(LOG_TAG, "getUserid mUserUid==" + userUid);
        return userUid;
    }

    @JavascriptInterface
    public void socialShare(String iconURL, String title, String desc, String url) {
        Logger.d(LOG_TAG, "点击了分享");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the stored user id after any returning activity, such as the login screen.
        userUid = ConfigPreferences.getUserId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending title and progress messages are removed so none runs against the WebView that is
        // destroyed below.
        handler.removeCallbacksAndMessages(null);

        if (webView != null) {
            // Loads a blank page and detaches the view from its parent before clearing and
            // destroying it; nulling the field makes later checks skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            webView.pauseTimers();
            webView.destroy();
            webView = null;
        }
    }
}
