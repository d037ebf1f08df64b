package com.libs.pay.pay.base;

/**
 * 支付类型
 */
public enum PayType {
    /**
     * Each value selects one processor in the PayManager constructor.
     */
    WEIXIN_PAY,//微信普通支付
    ALI_PAY,//阿里普通支付
    WEIXIN_PAY_JC,//微信JC支付
    ALI_PAY_JC;//阿里JC支付
}
