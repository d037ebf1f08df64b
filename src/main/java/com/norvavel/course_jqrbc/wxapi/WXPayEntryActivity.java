/*
 * Reuses the library pay entry activity unchanged, placing it under this package's wxapi path.
 */
package com.norvavel.course_jqrbc.wxapi;

public class WXPayEntryActivity extends com.libs.pay.wxapi.WXPayEntryActivity {
}
