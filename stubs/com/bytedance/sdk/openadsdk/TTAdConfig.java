// Stand-in for the Pangle ad SDK's init config (ad services are not rebuilt here): keeps the app id.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
