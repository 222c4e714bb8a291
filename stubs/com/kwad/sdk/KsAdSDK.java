// Stand-in for the Kuaishou ad SDK's entry point (ad services are not rebuilt here): keeps the config, answers loads with local reward ads.
package com.kwad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;

import java.util.ArrayList;
import java.util.List;

public class KsAdSDK {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final IAdRequestManager sManager = new AdRequestManager();
    private static Context sContext;
    private static SdkConfig sConfig;

    public static void init(Context context, SdkConfig config) {
        sContext = context;
        sConfig = config;
    }

    public static IAdRequestManager getAdManager() {
        return sManager;
    }

    private static class AdRequestManager implements IAdRequestManager {
        @Override
        public void loadRewardVideoAd(final AdScene scene, final RewardVideoAdListener listener) {
            sHandler.post(() -> {
                if (scene.posId <= 0) {
                    listener.onError(-1, "invalid posId");
                    return;
                }
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new RewardVideoAd());
                }
                listener.onRewardVideoAdLoad(ads);
            });
        }
    }

    private static class RewardVideoAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, VideoPlayConfig config) {
            shown = true;
            final RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            // Fires start, end, reward and dismiss back to back on the main looper without playing
            // any video, unlike the Kuaishou SDK, which reports these as the user actually
            // watches.
            sHandler.post(l::onVideoPlayStart);
            sHandler.post(l::onVideoPlayEnd);
            sHandler.post(l::onRewardVerify);
            sHandler.post(l::onPageDismiss);
        }
    }
}
