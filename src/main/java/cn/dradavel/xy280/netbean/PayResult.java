package cn.dradavel.xy280.netbean;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map that PayTask.payV2 returns: "resultStatus"
 * ("9000" paid, "8000" being confirmed, "6001" cancelled, "4000" failed) and "result".
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so callers must null-check resultStatus before
        // comparing it.
        if (rawResult == null) {
            return;
        }
        // A key missing from the map also gives null.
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
