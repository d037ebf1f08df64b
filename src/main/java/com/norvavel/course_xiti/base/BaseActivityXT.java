/*
 * Abstract base activity giving subclasses a title-less window, a cache helper, a loading
 * indicator wrapper, title bar wiring, status bar helpers and a signed GET request. requestUrl
 * adds token or sign parameters to the url, sends it with OkHttpUtils and reports back through the
 * caller's Handler: what with the response string in obj on success, what plus ERROR_CODE on
 * failure. Login state comes from the user id in ConfigPreferences.
 */
package com.norvavel.course_xiti.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.utils.CacheCleaner;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.libs.baselibs.base.BaseActivity;
import com.libs.baselibs.utils.SignUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;

import okhttp3.Call;

public abstract class BaseActivityXT extends BaseActivity {
    //错误码
    public static final int ERROR_CODE = 1001;
    private Activity activity = this;
    //错误码对应的基数。
    private static final int MESSAGE_ERROR_BASE = 1001;
    private static final int MESSAGE_TIMEOUT_CODE = MESSAGE_ERROR_BASE + 2;
    protected CacheCleaner helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before any content view is set, so it runs ahead of super.onCreate and any
        // subclass layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int sdkVersion = Build.VERSION.SDK_INT;
        helper = CacheCleaner.getInstance(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * 设置状态栏半透明
     *
     * @param on 是否开启
     */
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        android.view.WindowManager.LayoutParams winParams = win.getAttributes();
        // Touches only the translucent status bit and keeps the other window flags; the change
        // applies once written back by setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Both arguments are ignored; only the base class loading view is shown.
     */
    public void startProgressDialog(Context mContext, String title) {
        showLoading();
    }

    public void stopProgressDialog() {
        hideLoading();
    }


    protected void initTitleBar(final Activity activity, String title) {
        // If the layout lacks either view, findViewById returns null and the exception is
        // swallowed, leaving the title and back button unset.
        try {
            ((TextView) findViewById(R.id.tv_commont_title)).setText(title);
            findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } catch (Exception ex) {

        }
    }


    /**
     * 获取状态栏的高度，失败时返回 0
     */
    protected int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Looks up the internal dimen id by reflection and converts it to pixels; any failure
            // is printed and 0 returned.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 1. url 转message后，放入handler消息队列
     *
     * @param url     请求地址
     * @param what    成功时的消息码，失败时为 what + ERROR_CODE
     * @param handler 接收结果的 handler
     * @param context 上下文
     */
    protected void requestUrl(String url, int what, final Handler handler, Context context) {
        // Empty urls or ones lacking "http" are dropped: no request is sent and no handler message
        // arrives.
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            if (url.contains("?")) {
                if (!url.contains("timestamp")) {
                    // The token signs the query after the last '?': for "list.aspx?id=5" it signs
                    // "id=5" and appends "&token=" plus the result; an empty query gets no token.
                    String token = SignUtils.sign(url.substring(url.lastIndexOf("?") + 1));
                    if (!TextUtils.isEmpty(url.substring(url.lastIndexOf("?") + 1)))
                        url = url + "&" + "token=" + token;
                } else {
                    //包含超时时间,计算sign值
                    //随机出 1 到 100 的一个数
                    int pNum = (int) (Math.random() * 100 + 1);
                    String enguid = pNum + "YOUR_SIGN_SALT";
                    String token = SignUtils.sign(enguid);
                    //加入随机数
                    url = url + "&enguid=" + pNum;
                    url = url + "&token=" + token;

                    // The sign covers the whole query including the enguid and token just added,
                    // followed by the token once more, lowercased, so it must be computed after
                    // both appends.
                    String pagestring = url.substring(url.lastIndexOf("?") + 1) + token;
                    url = url + "&sign=" + SignUtils.sign(pagestring.toLowerCase());
                }
            }
            Logger.d("", "params=" + "UrlXiTi" + "=" + url);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopProgressDialog();
                            // Posts what + ERROR_CODE, e.g. what 5 gives 1006; only this path
                            // hides the loading view, the success path leaves that to the handler.
                            handler.sendEmptyMessage(what + ERROR_CODE);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Message message = Message.obtain();
                            message.what = what;
                            message.obj = response;
                            handler.sendMessage(message);
                        }
                    });
        }
    }

    /**
     * 获取EditText输入的值
     *
     * @param editText 输入框
     * @return 去掉首尾空白的文本
     */
    public String getEditTextString(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 拼接用户 uid 信息（结果未被使用）
     */
    public void getHeaderMessage() {
        String userid = "uid=" + ConfigPreferences.getUserId();
    }


    /**
     * 是否已登录
     *
     * @return 用户 id 不为空时返回 true
     */
    protected boolean isLoggedIn() {
        // TextUtils.isEmpty treats null like "", so a missing stored id counts as logged out.
        return !TextUtils.isEmpty(ConfigPreferences.getUserId());
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
