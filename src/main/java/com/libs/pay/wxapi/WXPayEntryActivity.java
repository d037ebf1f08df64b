/*
 * Receives WeChat payment results. The SDK passes the launch intent, or a later one through
 * onNewIntent, to handleIntent, which calls back into onResp. onResp releases the static instances
 * of both payment handlers and finishes the activity. For pay responses it then sends success,
 * cancel or error to every handler callback that was present.
 */
package com.libs.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.libs.baselibs.utils.LogUtils;
import com.libs.pay.config.PayConfig;
import com.libs.pay.pay.wxPay.WXPayHandler;
import com.libs.pay.pay.wxPayJC.JCWXPayHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String LOG_TAG = "-----WXPayEntryActivity";

    private IWXAPI api;

    private static String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(LOG_TAG, "onCreate");
        api = WXAPIFactory.createWXAPI(this, PayConfig.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public static void setOrderId(String orderId) {
        WXPayEntryActivity.orderId = orderId;
    }
    @Override
    public void onReq(BaseReq req) {
        LogUtils.d("------微信支付 ","进入支付回调页onReq ");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(LOG_TAG, "----onResp:" + "返回支付状态");
        // Both references are taken before release nulls the static fields; the locals still point
        // to the handlers for the dispatch below.
        WXPayHandler wxHandler = WXPayHandler.getInstance();
        JCWXPayHandler jcHandler = JCWXPayHandler.getInstance();
        if(wxHandler != null) {
            wxHandler.release();
        }
        if (jcHandler != null) {
            jcHandler.release();
        }
        // finish only schedules the close, so the callbacks below still run within this call.
        finish();
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 counts as success; -2 and -4 go to the cancel branch, and every other code
            // goes to the error branch.
            if(resp.errCode == 0){
                // A successful response that is not a PayResp triggers no callback.
                if(resp instanceof PayResp){
                    PayResp payResp = (PayResp)resp;
                    if(wxHandler != null) {
                        wxHandler.getCallback().onSuccess(payResp.returnKey);
                    }
                    if (jcHandler != null) {
                        jcHandler.getCallback().onSuccess(payResp.returnKey);
                    }
                }
            } else if(resp.errCode == -2 || resp.errCode == -4) {
                if(wxHandler != null) {
                    wxHandler.getCallback().onCancel(resp.errStr);
                }
                if(jcHandler != null) {
                    jcHandler.getCallback().onCancel(resp.errStr);
                }
            } else {
                if(wxHandler != null) {
                    // For example, errStr "x" with code -1 produces the message
                    // "errStr:x,errCode:-1".
                    wxHandler.getCallback().onError("errStr:"+resp.errStr + ",errCode:" + resp.errCode);
                }
                if(jcHandler != null) {
                    jcHandler.getCallback().onError("errStr:"+resp.errStr + ",errCode:" + resp.errCode);
                }
            }
        }
    }
}
