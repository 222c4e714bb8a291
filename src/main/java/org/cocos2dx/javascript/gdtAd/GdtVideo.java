/*
 * Keeps Tencent GDT reward video ads per posId, each wrapped in an AdHolder that records whether
 * it has loaded and whether it should play on arrival. load creates and requests an ad. onADLoad
 * marks it loaded and plays it if autoPlay is set. play either marks autoPlay, reloads with
 * autoPlay when the ad was shown or is near expiry, or shows it. A reward notifies JavaScript, and
 * closing the ad triggers a reload without autoplay.
 */
package org.cocos2dx.javascript.gdtAd;

import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Utils;

public class GdtVideo {
    private static GdtVideo instance;
    /**
     * Cleared by load and set by onVideoCached.
     */
    private static boolean videoCached = false;
    private static Map<String, AdHolder> rewardVideoAD = new HashMap<>();

    // 激励视频广告及其加载状态、加载完成后是否自动播放
    static class AdHolder {
        public RewardVideoAD ad;
        public boolean loaded;
        public boolean autoPlay;

        public AdHolder(RewardVideoAD ad, boolean autoPlay) {
            this.ad = ad;
            this.loaded = false;
            this.autoPlay = autoPlay;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public boolean hasLoaded() {
            return this.loaded;
        }

        public RewardVideoAD getAd() {
            return this.ad;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public boolean isAutoPlay() {
            return this.autoPlay;
        }
    }

    public static GdtVideo getInstance() {
        if (instance == null) {
            instance = new GdtVideo();
        }
        return instance;
    }

    private static RewardVideoADListener getListener(final String posId) {
        return new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Looks up the current holder for posId to mark it loaded and decide on autoplay.
                AdHolder holder = rewardVideoAD.get(posId);
                holder.setLoaded(true);
                if (holder.isAutoPlay()) {
                    play(posId);
                }
            }

            @Override
            public void onVideoCached() {
                videoCached = true;
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
                // The amount sent to JavaScript is always 1.
                Utils.emitJs("__Gdt.adCall", "'ad_award_succ','video',1");
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                // Removed before reloading, so isLoaded returns false until the new ad's onADLoad.
                rewardVideoAD.remove(posId);
                load(posId, false);
            }

            @Override
            public void onError(AdError error) {
                System.out.println(error);
            }
        };
    }

    public static boolean isLoaded(String posId) {
        AdHolder holder = rewardVideoAD.get(posId);
        // An unknown posId returns false.
        return holder != null && holder.hasLoaded();
    }

    public static void load(String posId, boolean autoPlay) {
        videoCached = false;
        RewardVideoAD ad = new RewardVideoAD(AppActivity.app, posId, getListener(posId), true);
        AdHolder holder = new AdHolder(ad, autoPlay);
        // put replaces any earlier holder for the same posId.
        rewardVideoAD.put(posId, holder);
        ad.loadAD();
    }

    public static void play(final String posId) {
        // play requires a prior load for this posId, because the holder is dereferenced directly.
        AdHolder holder = rewardVideoAD.get(posId);
        RewardVideoAD ad = holder.getAd();
        // An ad that has not loaded yet gets autoPlay, so onADLoad calls play once it arrives.
        if (!holder.hasLoaded() || ad == null) {
            holder.setAutoPlay(true);
        } else {
            // 已展示过或即将过期时重新加载
            if (ad.hasShown() || SystemClock.elapsedRealtime() >= ad.getExpireTimestamp() - 1000) {
                rewardVideoAD.remove(posId);
                load(posId, true);
            } else {
                ad.showAD();
            }
        }
    }
}
