/*
 * Reads the status, result and memo strings out of a payment result map.
 */
package com.midenix.dongxin.one.payment;

import java.util.Map;

/**
 * 支付宝PayTask.payV2返回的结果：resultStatus为9000表示支付成功
 */
public class OneAliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public OneAliPayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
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

    @Override
    public String toString() {
        // Joins all three fields into one line. Null fields print as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
