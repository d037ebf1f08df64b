/*
 * Drives the pay module the way a payment screen would: JCWXPrepayer asks the local CourseServer
 * for a signed WeChat prepay reply, PayManager.create picks a processor by PayType, and each
 * processor reports through one shared PayListener whose calls are logged as strings. Every test
 * starts a fresh CourseServer and points ServerSetting.PROPERTY at it before any request. tearDown
 * clears that property, so an override in one test does not carry into the next. Asynchronous
 * replies are awaited with waitFor, which polls until its condition holds.
 */
package com.libs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.norvavel.libs_download.DownloadTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.libs.base_net.baseurl.ServerSetting;
import com.libs.baselibs.app.BaseLibsApplication;
import com.libs.pay.config.PayConfig;
import com.libs.pay.pay.PayManager;
import com.libs.pay.pay.aliPayJC.AliPaySigner;
import com.libs.pay.pay.aliPayJC.JCAliPayInfo;
import com.libs.pay.pay.base.PayListener;
import com.libs.pay.pay.base.PayType;
import com.libs.pay.pay.wxPay.WXPayInfo;
import com.libs.pay.pay.wxPayJC.JCWXPayInfo;
import com.libs.pay.pay.wxPayJC.JCWXPrepayer;
import com.libs.pay.util.CryptoUtils;
import com.norvavel.course_zndjx.wxapi.WXPayEntryActivity;
import com.norvavel.xmzcourse.ui.main.AppTest;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.CourseServer;

/**
 * Payment as PayOrderActivity runs it, with the real WeChat and Alipay SDKs and the server stand-in:
 * no payment completes here (WeChat is not installed, Alipay's service can't be had), and each
 * processor tells so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public class PayManagerTest {
    private CourseServer server;
    private Activity activity;
    /**
     * Each listener call appends one line, "success TYPE", "error TYPE message" or "cancel TYPE",
     * so a test can compare the whole sequence at once, for example "[cancel WEIXIN_PAY_JC]".
     */
    private final List<String> results = new ArrayList<>();
    private final PayListener listener = new PayListener() {
        public void onSuccess(PayType payType, String data) { results.add("success " + payType); }
        public void onError(PayType payType, String error) { results.add("error " + payType + " " + error); }
        public void onCancel(PayType payType, Object object) { results.add("cancel " + payType); }
    };

    @Before
    public void setUp() {
        server = CourseServer.start(0);
        // Set before the activity and before any prepay: the prepay goes to whatever this property
        // names, which weChatPrepayWithoutReplyIsAnError relies on when it repoints it.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so a test that repointed the property leaves nothing
        // behind.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void weChatJCPrepaysAtServerThenTellsWeChatIsMissing() throws Exception {
        List<String> prepaid = new ArrayList<>();
        // The arguments are subject, amount "0.29", order number "NO1" and an empty last string;
        // the callback stores either the reply JSON or the error text, so prepaid.get(0) is
        // whichever came first.
        new JCWXPrepayer().startPrepay(activity, "课程", "0.29", "NO1", "", new PayManager.PayCallback() {
            public void onSuccess(String data) { prepaid.add(data); }
            public void onError(String error) { prepaid.add(error); }
            public void onCancel(Object object) { prepaid.add("cancel"); }
        });
        waitFor(() -> !prepaid.isEmpty());
        JSONObject prepay = new JSONObject(prepaid.get(0));
        // The reply must carry a prepay_id starting with "wx", a package_value of "prepay_id="
        // plus that same id, and a sign of exactly 32 characters.
        assertTrue(prepay.getString("prepay_id").startsWith("wx"));
        assertEquals("prepay_id=" + prepay.getString("prepay_id"), prepay.getString("package_value"));
        assertEquals(32, prepay.getString("sign").length());

        JCWXPayInfo info = new JCWXPayInfo();
        info.setOrderInfo(prepaid.get(0));
        // pay returns true even without WeChat; the only report is the toast 未安装微信客户端 (WeChat
        // client not installed), and no listener call follows, as the closing results.isEmpty()
        // check confirms.
        assertTrue(PayManager.create(activity, PayType.WEIXIN_PAY_JC).pay(info, listener));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        WXPayInfo order = new WXPayInfo();
        order.appId = "wx_order_app";
        // The plain WEIXIN_PAY processor copies the order's appId into the static PayConfig.appId,
        // where it stays after the call.
        assertTrue(PayManager.create(activity, PayType.WEIXIN_PAY).pay(order, listener));
        assertEquals("wx_order_app", PayConfig.appId);
        assertTrue(results.isEmpty());
    }

    @Test
    public void aliPayJCReportsTheSdkFailure() throws Exception {
        JCAliPayInfo info = new JCAliPayInfo();
        info.setOrderInfo(AliPaySigner.buildOrderInfo("课程", "课程", "0.29", "NO1"));
        assertTrue(PayManager.create(activity, PayType.ALI_PAY_JC).pay(info, listener));
        // The Alipay SDK fails here and the processor reports it through onError on a later looper
        // turn, hence the wait; results.toString() is the assertion message so the actual error
        // text shows on failure.
        waitFor(() -> !results.isEmpty());
        assertTrue(results.toString(), results.get(0).startsWith("error ALI_PAY_JC "));
    }

    @Test
    public void entryActivityHandsWeChatCancelBack() {
        JCWXPayInfo info = new JCWXPayInfo();
        info.setOrderInfo("{}");
        // The return value is ignored; the call is made so that the WeChat response handled next
        // is reported as WEIXIN_PAY_JC to this listener, as the assertion shows.
        PayManager.create(activity, PayType.WEIXIN_PAY_JC).pay(info, listener);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // -2 is the code that onResp turns into a cancel, which reaches the listener as "cancel
        // WEIXIN_PAY_JC"; the entry activity then finishes itself.
        resp.errCode = -2;
        entry.onResp(resp);
        assertEquals("[cancel WEIXIN_PAY_JC]", results.toString());
        assertTrue(entry.isFinishing());
    }

    /**
     * The same prepay as above, but errors are prefixed "error " so a failed prepay can be told
     * from a reply; returns once one callback has fired.
     */
    private List<String> prepay() {
        List<String> prepaid = new ArrayList<>();
        new JCWXPrepayer().startPrepay(activity, "课程", "0.29", "NO1", "", new PayManager.PayCallback() {
            public void onSuccess(String data) { prepaid.add(data); }
            public void onError(String error) { prepaid.add("error " + error); }
            public void onCancel(Object object) { prepaid.add("cancel"); }
        });
        waitFor(() -> !prepaid.isEmpty());
        return prepaid;
    }

    @Test
    public void weChatPayRequestIsSignedAsWeChatChecksIt() throws Exception {
        JSONObject prepay = new JSONObject(prepay().get(0));
        // Parameters in ascending name order, appid, noncestr, package, partnerid, prepayid,
        // timestamp, then the API key last; any other order or field name gives a different
        // digest, and the uppercased hex digest must equal the reply's sign.
        String signed = "appid=" + PayConfig.APP_ID + "&noncestr=" + prepay.getString("nonce_str")
                + "&package=" + prepay.getString("package_value") + "&partnerid=" + PayConfig.MCH_ID
                + "&prepayid=" + prepay.getString("prepay_id") + "&timestamp=" + prepay.getString("time_stamp")
                + "&key=" + PayConfig.API_KEY;
        assertEquals(CryptoUtils.digest(signed.getBytes()).toUpperCase(), prepay.getString("sign"));
    }

    @Test
    public void weChatPrepayWithoutReplyIsAnError() {
        // Port 1 on the local host, where the test expects nothing to listen, so the prepay gets
        // no reply; the dialog shown during the request must be closed afterwards.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        assertEquals("[error 预支付订单生成失败！]", prepay().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatPayOfAnIncompleteOrderIsAnError() {
        // Installs a package named com.tencent.mm with this certificate and an OPEN_SDK_VERSION of
        // Build.PAY_SUPPORTED_SDK_INT, so the SDK sees WeChat as present and able to pay and the
        // processor goes on to read the order.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(AppTest.WECHAT_CERTIFICATE)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        JCWXPayInfo info = new JCWXPayInfo();
        // The order JSON has a prepay_id but no appid, so reading it fails with org.json's "No
        // value for appid"; pay then returns false and passes that message to onError.
        info.setOrderInfo("{\"prepay_id\":\"wx1\"}");
        assertFalse(PayManager.create(activity, PayType.WEIXIN_PAY_JC).pay(info, listener));
        assertEquals("[error WEIXIN_PAY_JC No value for appid]", results.toString());
    }
}
