// Stand-in for the Pangle ad SDK's ad manager (ad services are not rebuilt here): makes loaders that answer with local ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    private static final int ERROR_CODE_ID = -1;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new AdNative(context);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static class AdNative implements TTAdNative {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        AdNative(Context context) {
            this.context = context;
        }

        /**
         * The timeout is ignored and onTimeout is never called here, unlike the SDK.
         */
        @Override
        public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
            handler.post(() -> {
                if (isEmpty(adSlot.getCodeId())) {
                    listener.onError(ERROR_CODE_ID, "code id is empty");
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            });
        }

        @Override
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            handler.post(() -> {
                if (isEmpty(adSlot.getCodeId())) {
                    listener.onError(ERROR_CODE_ID, "code id is empty");
                } else {
                    // Cached follows load at once; the SDK reports it after the video downloads.
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                    listener.onRewardVideoCached();
                }
            });
        }
    }
}
