// Stand-in for the Alipay SDK's auth task (sign-in services are not rebuilt here): it always answers
// as a cancelled authorisation.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Authorisation cancelled: no sign-in service here");
        return result;
    }
}
