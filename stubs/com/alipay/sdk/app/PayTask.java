/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android): without an Alipay wallet
 * app the real SDK goes to Alipay's own hosts, which this machine must not call. Only the members
 * the app calls. Billing answers unpaid: there is no wallet here, so every order comes back "4000"
 * (not paid) unless a test plays the wallet through {@link #wallet}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {

    /**
     * The wallet app a test plays: the order string in, the result map ("resultStatus", "result",
     * "memo") out. Null (the default): no wallet installed.
     */
    public static volatile Function<String, Map<String, String>> wallet;

    public PayTask(Activity activity) {
    }

    /** Hands the order to the wallet and waits for its answer (call it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading is ignored here. In Alipay's SDK, true shows a loading view while
        // paying.
        Function<String, Map<String, String>> answer = wallet;
        if (answer != null) {
            return answer.apply(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "未安装支付宝");
        return result;
    }
}
