/*
 * Copies the resultStatus, result and memo entries out of the raw pay result into fields read by
 * the getters.
 */
package com.libs.pay.alipay;

import java.util.Map;

/**
 * The result map that Alipay's PayTask.payV2 returns.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            // A null map, like a missing key, leaves the fields null.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
