// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). The real payV2 hands the order to the Alipay app or its
// web checkout and blocks until the user is done; neither exists here. So nothing is paid: payV2 answers what Alipay
// answers when the user backs out, {resultStatus: "6001", result: "", memo: "用户取消"}, unless a test has set the
// next answer with setNextResult (used once).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> sNextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer the next payV2 call gives. */
    public static synchronized void setNextResult(Map<String, String> result) {
        sNextResult = result == null ? null : new HashMap<>(result);
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (sNextResult != null) {
                Map<String, String> result = sNextResult;
                sNextResult = null;
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
