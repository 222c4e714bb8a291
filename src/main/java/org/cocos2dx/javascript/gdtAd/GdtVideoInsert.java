/*
 * Shows full-screen interstitial ads, keeping one ad object in static state shared by every call.
 * load() replaces the old ad and requests a new one. play() shows a ready ad on the UI thread, or
 * sets playNow so onADReceive shows it when it arrives. Closing an ad tells the JavaScript side
 * and loads a fresh one for the same placement.
 */
package org.cocos2dx.javascript.gdtAd;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Utils;

public class GdtVideoInsert {
    public static GdtVideoInsert instance;
    public static GdtVideoInsert getInstance() {
        if (instance == null) {
            instance = new GdtVideoInsert();
        }
        return instance;
    }
    private static UnifiedInterstitialADListener getListener(String posId) {
        return new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // If play() came first, it left playNow set, so the ad is shown as soon as it
                // arrives.
                isLoaded = true;
                if (playNow) play(posId);
            }
            @Override
            public void onVideoCached() {}
            @Override
            public void onNoAD(AdError adError) {}
            @Override
            public void onADExposure() {}
            @Override
            public void onADClicked() {}
            @Override
            public void onADClosed() {
                Utils.emitJs("__Gdt.adCall", "'ad_close','fullScreen'");
                // Cleared so the next ad waits for an explicit play() instead of showing itself.
                playNow = false;
                load(posId);
            }
            @Override
            public void onADLeftApplication() {}
            @Override
            public void onADOpened() {}
        };
    }
    private static UnifiedInterstitialAD iad;
    private static boolean playNow;
    private static boolean isLoaded;
    public static boolean isLoaded(String posId) {
        // Checks iad alone and ignores posId, so this is true as soon as load() creates an ad,
        // before onADReceive.
        return iad != null;
    }
    public static void load(String posId) {
        // Only one ad stays alive. Resetting isLoaded makes play() defer until the new ad arrives.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        isLoaded = false;
        iad = new UnifiedInterstitialAD(AppActivity.app, posId, getListener(posId));
        iad.setVideoPlayPolicy(1);
        iad.loadFullScreenAD();
    }
    public static void play(String posId) {
        // Without a prior load() there is no ad, so this does nothing and playNow stays unset.
        if (iad != null) {
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override public void run() {
                    if (isLoaded) {
                        iad.showFullScreenAD(AppActivity.app);
                    } else {
                        playNow = true;
                    }
                }
            });
        }
    }
}
