// Stand-in for the Alipay SDK (com.alipay.sdk.app) that cannot be had here, written from this app's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in: no payment service can be reached here, so every payment ends unpaid, as if
 * the user had cancelled ("6001"). Nothing the app passes in can change that.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers in the SDK's result form: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus(orderInfo));
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /** The status of a payment; only a test subclass may answer otherwise. */
    protected String resultStatus(String orderInfo) {
        return "6001";
    }
}
