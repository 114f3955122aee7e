/*
 * Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves.
 * There is no Alipay here, so payV2 pays nothing and answers unpaid (resultStatus "4000");
 * only a test's own call to answer(...) makes it answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String resultStatus = "4000";

    /**
     * The activity is ignored here, unlike Alipay's PayTask, which uses it to open its payment
     * screens.
     */
    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** For tests only: the resultStatus that payV2 answers from now on ("4000" is unpaid). */
    public static void answer(String status) {
        resultStatus = status;
    }
}
