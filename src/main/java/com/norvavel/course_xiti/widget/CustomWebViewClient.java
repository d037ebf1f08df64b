package com.norvavel.course_xiti.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class CustomWebViewClient extends WebViewClient {

    private static final String TAG = CustomWebViewClient.class.getSimpleName();
    private static final int TIMEOUT_MESSAGE = 10010;
    private WebView webView;
    private Activity activity;

    private String lastUrl;

    // 当前页面地址（页面开始加载时记下）
    private volatile String pageUrl;

    private ProgressBar progressBar;

    private Handler timeoutHandler;

    public CustomWebViewClient(WebView webView) {
        this.webView = webView;
    }

    public CustomWebViewClient(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d("1212", "用户单击超连接"+url);
        // result stays true unless the link is tel:, so a dialled link skips the loading branch;
        // the method returns true in every case, so all navigation is done here rather than by the
        // WebView itself.
        boolean result = true;
        lastUrl = url;

        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            result = false;
        }

        if (result) {
            if (url.startsWith("http") || url.startsWith("https")) {
                // on Android 4.4.3 / 4.4.4 the page is redirected via script instead of loadUrl with headers
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    // The target URL is embedded in a small HTML page loaded under the fixed base
                    // URL, so the script navigates from that origin.
                    String data = "<script>window.location.href=\"" + url + "\";</script>";
                    view.loadDataWithBaseURL("http://www.app.courseware.example", data, "text/html", "utf-8", null);
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://www.app.courseware.example");
                    view.loadUrl(url, extraHeaders);
                }
            } else {
                openExternal(url);
            }
        }
        return true;
    }

    /**
     * Asks the system to view the URL with ACTION_VIEW; any exception, such as no app handling the
     * scheme, is caught and only printed.
     */
    private void openExternal(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageUrl = url;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);

            // The timeout message is scheduled only when both a progress bar and a handler are
            // set, 3000 ms after the page starts.
            if (timeoutHandler != null) {
                timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, 3000);
            }
        }

        Logger.d(TAG, "面加载开始");
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        Logger.d(TAG, "页面加载完成");
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Logger.d(TAG, "onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    public void setTimeoutHandler(Handler timeoutHandler) {
        this.timeoutHandler = timeoutHandler;
    }

    // 微信进入再返回处理
    public void backFromWeixin() {
        if (lastUrl != null && lastUrl.startsWith("weixin://")) {
            if (webView.canGoBack()) {
                webView.goBack();
            }

            if (webView.canGoBack()) {
                webView.goBack();
            }

            if (webView.canGoBack()) {
                webView.goBack();
            }

            lastUrl = "";
        }
    }
}
