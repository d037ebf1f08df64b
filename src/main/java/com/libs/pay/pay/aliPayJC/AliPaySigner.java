/*
 * Builds a fixed-format Alipay order string from quoted key=value pairs and appends a signature
 * made with the configured private key. buildOrderInfo takes partner and seller from PayConfig and
 * adds fixed service, payment type, charset and timeout fields. It then calls sign, which signs
 * the whole string, URL-encodes the signature and appends it together with the sign type.
 */
package com.libs.pay.pay.aliPayJC;

import com.libs.baselibs.utils.LogUtils;
import com.libs.pay.config.PayConfig;
import com.libs.pay.util.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AliPaySigner {

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public static String sign(String content) {

        String sign = signWithKey(content);
        LogUtils.d("TAG", "sign====" + sign);
        try {
            // If UTF-8 encoding were unavailable, the raw signature would be appended unchanged.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Content c yields c&sign="<encoded>"&sign_type="MD5", so the signed text is exactly the
        // part before &sign.
        String payInfo = content + "&sign=\"" + sign + "\"&" + getSignType();
        LogUtils.d("TAG", "payInfo====" + payInfo);
        return payInfo;
    }

    /**
     * 签名
     */
    public static String signWithKey(String content) {
        return CryptoUtils.sign(content, PayConfig.privateKey);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public static String getSignType() {
        return "sign_type=\"MD5\"";
    }


    /**
     * 构建订单信息并签名
     */
    public static String buildOrderInfo(String subject, String body, String price, String orderId) {

        String orderInfo = "partner=" + "\"" + PayConfig.partner + "\"";

        orderInfo += "&seller_id=" + "\"" + PayConfig.sellerId + "\"";

        orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

        orderInfo += "&subject=" + "\"" + subject + "\"";

        orderInfo += "&body=" + "\"" + body + "\"";

        orderInfo += "&total_fee=" + "\"" + price + "\"";

        orderInfo += "&notify_url=" + "\"" + "http://app.shop.example/payapi/alipay/notify_url" + "\"";

        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝同步通知页面
        orderInfo += "&return_url=\"http://app.shop.example/payapi/alipay/notify_url\"";
        return AliPaySigner.sign(orderInfo);
    }

}
