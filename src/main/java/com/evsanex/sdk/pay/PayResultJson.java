/*
 * Builds a fresh JSON object from the PayResult on each toString call. Null fields become empty
 * strings, so resultStatus, result and memo are always present as string values.
 */
package com.evsanex.sdk.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pay result as JSON text, the form the game receives.
 */
public class PayResultJson {
    private final PayResult payResult;

    public PayResultJson(PayResult payResult) {
        this.payResult = payResult;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultStatus", orEmpty(payResult.resultStatus));
            json.put("result", orEmpty(payResult.result));
            json.put("memo", orEmpty(payResult.memo));
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped to keep toString's signature; string
            // values under fixed keys give it no cause here.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
