/*
 * Copies resultStatus, result and memo straight out of the pay answer's map. A null map, or a
 * missing key, leaves that field null.
 */
package com.evsanex.sdk.pay;

import java.util.Map;

/**
 * The map that PayTask.payV2 returns: resultStatus ("9000" paid), result and memo.
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
