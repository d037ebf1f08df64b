package com.norvavel.course_xiti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.libs.base_net.baseurl.ServerSetting;

import java.util.Map;

/**
 * A WebView that keeps the title of the page it shows. Pages load through the host setting
 * (ServerSetting).
 */
public class ProgressWebView extends WebView {
    private String titles;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Null until the first page reports a title; later pages overwrite it.
                titles = title;
                super.onReceivedTitle(view, title);
            }
        });
    }

    /** The title of the page shown, once it has loaded. */
    public String getTitles() {
        return titles;
    }

    @Override
    public void loadUrl(String url) {
        // Only the two loadUrl overloads pass through ServerSetting.rewrite. Both must do so, or a
        // load would skip the host setting.
        super.loadUrl(ServerSetting.rewrite(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(ServerSetting.rewrite(url), additionalHttpHeaders);
    }
}
