/*
 * Loads and shows rewarded video ads per scene id, caching at most one loaded ad per id in a
 * static map. play() shows the cached ad and then preloads the next one. If no ad is ready, it
 * loads one with autoPlay so the ad shows on arrival. A verified reward is reported to the
 * JavaScript side.
 */
package org.cocos2dx.javascript.ks;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Utils;

public class KsVideo {

    private static KsVideo instance;

    /**
     * Keyed by scene id string. A later load for the same id replaces the earlier holder.
     */
    private static Map<String, RewardAdHolder> mRewardVideoAd = new HashMap<String, RewardAdHolder>();

    public static KsVideo getInstance() {
        if (instance == null) {
            instance = new KsVideo();
        }
        return instance;
    }

    public static boolean isLoaded(String posId) {
        RewardAdHolder holder = mRewardVideoAd.get(posId);
        return (holder != null && holder.getAd() != null);
    }

    public static void load(final String sceneId, final boolean autoPlay) {
        // The id must be numeric, or parseLong throws before any request is made.
        final AdScene scene = new AdScene(Long.parseLong(sceneId));
        scene.adNum = 1;

        KsManager1.get().loadRewardVideoAd(scene, new IAdRequestManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Errors are only printed, so a failed autoPlay load never shows anything.
                System.out.println("KsVideo.load error" + i + "::" + s);
            }
            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                if (list != null && list.size() > 0) {
                    RewardAdHolder holder = new RewardAdHolder(list.get(0), autoPlay);
                    mRewardVideoAd.put(sceneId, holder);

                    if (autoPlay) KsVideo.play(sceneId);
                }
            }
        });
    }

    public static void play(String posId) {
        showRewardVideoAd(posId, null);
    }

    private static void showRewardVideoAd(String posId, VideoPlayConfig videoPlayConfig) {
        RewardAdHolder holder = mRewardVideoAd.get(posId);

        KsRewardVideoAd ad = holder != null ? holder.getAd() : null;

        boolean shouldLoad = false;
        // The getAd() check ensures ad is non-null here. A cached ad that is no longer enabled is
        // dropped like a missing one.
        if (holder != null && holder.getAd() != null && ad.isAdEnable()) {
            ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onRewardVerify() {
                    Utils.emitJs("__KsCall.adCall", "'ad_award_succ','video',1");
                }
                @Override public void onVideoPlayStart() {}
                @Override public void onVideoPlayEnd() {}
                @Override public void onVideoPlayError(int i, int i1) {}
                @Override public void onPageDismiss() {}
                @Override public void onAdClicked() {}
            });
            ad.showRewardVideoAd(AppActivity.app, videoPlayConfig);
            // Removed so each ad is shown once. isLoaded() stays false until the next load
            // completes.
            mRewardVideoAd.remove(posId);
        } else {
            shouldLoad = true;
            mRewardVideoAd.remove(posId);
        }
        // Example: play("5") with nothing cached calls load("5", true). On arrival, play("5") runs
        // again, shows the ad, then calls load("5", false) to keep one ad ready.
        load(posId, shouldLoad);
    }

    static class RewardAdHolder {

        public RewardAdHolder(KsRewardVideoAd ad, boolean autoPlay) {
            this.ad = ad;
            this.autoPlay = autoPlay;
        }

        public KsRewardVideoAd ad;
        public KsRewardVideoAd getAd() {
            return ad;
        }

        public boolean autoPlay;

    }

}
