/*
 * Keeps resultStatus, result and memo as given, and splits result into its result_code, auth_code
 * and alipay_open_id values. A null map leaves every field null, and a missing result leaves the
 * three parsed fields null.
 */
package com.evsanex.sdk.pay;

import java.util.Map;

/**
 * The map that AuthTask.authV2 returns. Its result is "&"-separated key=value text, e.g.
 * success="true"&auth_code="A1"&result_code="200"&alipay_open_id="O1".
 */
public class AuthResult {
    public String resultStatus;
    public String result;
    public String memo;
    public String resultCode;
    public String authCode;
    public String alipayOpenId;

    /**
     * @param removeBrackets take the quotes or brackets around each value off
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        // A pair without '=' is skipped, and keys such as success or user_id are ignored. A
        // repeated key keeps its last value. Only the first '=' splits a pair, so a value may
        // itself contain '='.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = removeBrackets ? removeBrackets(pair.substring(eq + 1)) : pair.substring(eq + 1);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("alipay_open_id")) {
                alipayOpenId = value;
            }
        }
    }

    /**
     * Strips only one matching outer pair: "\"200\"" gives 200 and "{x}" gives x. A lone quote
     * stays as it is, because the length must be at least 2.
     */
    private static String removeBrackets(String value) {
        if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"")
                || value.startsWith("{") && value.endsWith("}"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
