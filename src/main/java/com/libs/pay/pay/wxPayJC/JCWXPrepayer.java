/*
 * Obtains a WeChat prepay order from the device and turns it into the order JSON that
 * JCWXPayHandler reads. startPrepay stores the activity, callback and notify URL in fields and
 * starts an AsyncTask. In the background, the task posts a signed XML unified-order request and
 * parses the XML reply into a map. Back on the main thread, it adds a nonce, timestamp, package
 * value and a second signature for the app request, then passes the map as JSON to
 * callback.onSuccess. Because the task reads the shared fields, a second startPrepay on the same
 * instance replaces them while the first task may still be running.
 */
package com.libs.pay.pay.wxPayJC;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Xml;

import com.libs.baselibs.utils.LogUtils;
import com.libs.pay.R;
import com.libs.pay.config.PayConfig;
import com.libs.pay.util.CryptoUtils;
import com.libs.pay.util.HttpUtils;
import com.libs.pay.pay.PayManager;

import java.io.StringReader;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class JCWXPrepayer {
    private String tag = JCWXPrepayer.class.getSimpleName();
    private Activity activity;
    private PayManager.PayCallback callback;
    private String notifyUrl;

    /**
     * price is parsed as a decimal and rounded to hundredths, e.g. "0.29" gives 0.29*100 =
     * 28.999…, which rounds to 29. A non-numeric price throws NumberFormatException before any
     * task starts. The task receives body, fee and trade number in that order.
     */
    public void startPrepay(Activity activity, String body, String price, String outTradeNo,String notifyUrl, PayManager.PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // A null or empty notifyUrl falls back to the built-in address.
        this.notifyUrl = TextUtils.isEmpty(notifyUrl)?"http://app.shop.example/payapi/weixin/example/ResultNotifyAppPage":notifyUrl;
        // 获取预付单
        new PrepayIdTask().execute(body, Math.round(Double.parseDouble(price) * 100) + "", outTradeNo);
    }

    private class PrepayIdTask extends AsyncTask<String, Void, Map<String, String>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is shown on the main thread before the request runs, and
            // handlePrepayResult dismisses it on both its failure and success paths.
            progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            // Runs off the main thread; strings holds body, fee and outTradeNo.
            return requestPrepayId(strings);
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            handlePrepayResult(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Runs instead of onPostExecute if the task is cancelled, and reports a fixed
            // prepay-failure message through onCancel.
            callback.onCancel("预支付订单生成失败！");
        }

        /**
         * 向微信服务器申请预付单
         */
        protected Map<String, String> requestPrepayId(String... strings) {
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            LogUtils.e("---------GetPrepayIdTask", "params=" + strings[0]);
            // genProductArgs reads its arguments by position as body, notify URL, fee and trade
            // number, so the task's fee (strings[1]) is passed third here.
            byte[] buf = HttpUtils.post(url, genProductArgs(strings[0], notifyUrl, strings[1], strings[2]));
            // A null response body, or a null result from decodeXml below, becomes a null result
            // that handlePrepayResult treats as a failure.
            if (buf == null) {
                return null;
            }
            // Decodes with the platform default charset.
            String content = new String(buf);
            LogUtils.e("-------GetPrepayIdTask", "params=content=" + content);
            Map<String, String> xml = decodeXml(content);
            return xml;
        }

        /**
         * 处理预支付结果
         */
        protected void handlePrepayResult(Map<String, String> result) {
            // No reply, an unreadable one, or an error reply without a prepay id: the prepay failed.
            if (result == null || TextUtils.isEmpty(result.get("prepay_id"))) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The error text prefers err_code_des, then return_msg; with no usable text,
                // including a null result, the fixed message below is used.
                String error = result == null ? null : TextUtils.isEmpty(result.get("err_code_des")) ? result.get("return_msg") : result.get("err_code_des");
                callback.onError(TextUtils.isEmpty(error) ? "预支付订单生成失败！" : error);
                return;
            }
            // The nonce and timestamp (in seconds) are new values, not the ones sent in the
            // unified-order request.
            String nonceStr = createNonceStr();
            String timestamp = String.valueOf(getTimestamp());
            String packageValue = "prepay_id=" + result.get("prepay_id");

            // genAppSign joins the pairs in list order without sorting, so the keys are listed
            // here in ascending order; appid and partnerid come from PayConfig rather than from
            // the reply.
            List<NameValuePair> signParams = new LinkedList<>();
            signParams.add(new BasicNameValuePair("appid", PayConfig.APP_ID));
            signParams.add(new BasicNameValuePair("noncestr", nonceStr));
            signParams.add(new BasicNameValuePair("package", packageValue));
            signParams.add(new BasicNameValuePair("partnerid", PayConfig.MCH_ID));
            signParams.add(new BasicNameValuePair("prepayid", result.get("prepay_id")));
            signParams.add(new BasicNameValuePair("timestamp", timestamp));

            // HashMap.put overwrites existing keys, so any sign in the reply is replaced by the
            // app signature.
            result.put("package_value", packageValue);
            result.put("nonce_str", nonceStr);
            result.put("time_stamp", timestamp);
            result.put("sign", genAppSign(signParams));
            JSONObject object = new JSONObject(result);
            // The callback runs on the main thread and receives the JSON before the dialog is
            // dismissed.
            callback.onSuccess(object.toString());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 参照微信添加方式生成一个sign
     */
    private String genPackageSign(List<NameValuePair> packageParams) {
        // Builds "name=value&" for each pair in list order, then appends "key=" and the API key,
        // e.g. [a=1, b=2] gives "a=1&b=2&key=<API key>". The digest of this string is upper-cased.
        // The debug log prints the string before the key is added.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < packageParams.size(); i++) {
            sb.append(packageParams.get(i).getName());
            sb.append('=');
            sb.append(packageParams.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        LogUtils.d("----genPackageSign", "----sb=" + sb);
        sb.append(PayConfig.API_KEY);
        String packageSign = CryptoUtils.digest(sb.toString().getBytes()).toUpperCase();
        LogUtils.d("-----genPackageSign", "----genPackageSign=" + packageSign);
        return packageSign;
    }

    /**
     * 此处生成的appSign是用于调安卓接口直接调用支付的
     */
    private String genAppSign(List<NameValuePair> packageParams) {
        // Uses the same join-then-key-then-digest scheme as genPackageSign, applied to the
        // app-request parameters.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < packageParams.size(); i++) {
            sb.append(packageParams.get(i).getName());
            sb.append('=');
            sb.append(packageParams.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=").append(PayConfig.API_KEY);
        String appSign = CryptoUtils.digest(sb.toString().getBytes()).toUpperCase();
        LogUtils.d("-------genAppSign", "----" + appSign);
        return appSign;
    }

    /**
     * 将参数列表转换成能够提交的xml
     */
    private String toXml(List<NameValuePair> params) {
        // Each pair becomes <name>value</name> in list order inside one <xml> root, e.g. [appid=x]
        // gives <xml><appid>x</appid></xml>; values are inserted as raw text.
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");
        LogUtils.d("-----toXml", "----" + sb.toString());
        return sb.toString();
    }

    /**
     * 对xml进行解析
     */
    public Map<String, String> decodeXml(String xmlStr) {
        // Produces a flat map: each start tag other than the root stores its text via nextText. A
        // repeated tag keeps its last value. An element with child elements makes nextText throw,
        // and any exception makes the method return null.
        try {
            Map<String, String> xml = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlStr));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                }
                event = parser.next();
            }
            LogUtils.e("----decodeXml", "--xml--" + xml);
            return xml;
        } catch (Exception e) {
            LogUtils.e("-----decodeXml", "----" + e.toString());
        }
        return null;
    }

    private String genProductArgs(String... strings) {
        try {
            // This request nonce is sent to the server and is separate from the one later signed
            // for the app.
            String nonceStr = createNonceStr();
            List<NameValuePair> packageParams = new LinkedList<>();
            // Parameters are in ascending key order because genPackageSign signs them in list
            // order; sign is appended after signing, so it is not part of its own digest.
            packageParams.add(new BasicNameValuePair("appid", PayConfig.APP_ID));
            packageParams.add(new BasicNameValuePair("body", strings[0]));
            packageParams.add(new BasicNameValuePair("mch_id", PayConfig.MCH_ID));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", strings[1]));
            packageParams.add(new BasicNameValuePair("out_trade_no", strings[3]));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            packageParams.add(new BasicNameValuePair("total_fee", strings[2]));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            String sign = genPackageSign(packageParams);
            LogUtils.e("-------genProductArgs", "--------sign=" + sign);
            packageParams.add(new BasicNameValuePair("sign", sign));
            String xmlstring = toXml(packageParams);
            // Re-decodes the default-charset bytes as ISO-8859-1, so each byte becomes one char; a
            // three-byte UTF-8 character in body becomes three chars. Any exception during
            // building returns null.
            return new String(xmlstring.toString().getBytes(), "ISO-8859-1");
        } catch (Exception e) {
            LogUtils.d("-------pay", "----genProductArgs fail, ex = " + e.getMessage());
            return null;
        }
    }

    /**
     * 随机数
     */
    private String createNonceStr() {
        // Digests 16 random bytes from SecureRandom into the nonce string.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return CryptoUtils.digest(bytes);
    }

    /**
     * 时间戳获取
     */
    private long getTimestamp() {
        // Whole seconds since the epoch, e.g. 12,345 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 以当前时间生成随机串
     */
    private String createTimeNonce() {
        Random random = new Random();
        // The returned string depends only on the current millisecond, so two calls within the
        // same millisecond return equal values.
        long currentTimeMillis = System.currentTimeMillis();
        CryptoUtils.digest(String.valueOf(random.nextInt(10000)).getBytes());
        return CryptoUtils.digest(String.valueOf(currentTimeMillis).getBytes());
    }
}
