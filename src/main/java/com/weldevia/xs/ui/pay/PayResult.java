/*
 * Wraps the key-value map returned by an Alipay payV2 call and exposes two of its entries as
 * strings.
 */
package com.weldevia.xs.ui.pay;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：resultStatus（"9000" 为支付成功）和 result。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null; a missing key also yields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
