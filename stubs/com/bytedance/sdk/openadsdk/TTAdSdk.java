// Stand-in for the Pangle ad SDK's entry point (ad services are not rebuilt here): keeps the config, hands out one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager sManager = new TTAdManager();
    private static Context sContext;
    private static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sContext = context;
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
