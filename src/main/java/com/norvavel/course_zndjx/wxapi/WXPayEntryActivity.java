package com.norvavel.course_zndjx.wxapi;

/**
 * 微信支付完成Activity
 */
public class WXPayEntryActivity extends com.libs.pay.wxapi.WXPayEntryActivity {
}
