// Stand-in for the GDT ad SDK's interstitial (ad services are not rebuilt here): a show opens, exposes and closes at once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private int videoPlayPolicy;
    private boolean destroyed = false;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void loadAD() {
        if (posId == null || posId.isEmpty()) {
            post(() -> listener.onNoAD(new AdError(4001, "posId is empty")));
        } else {
            post(listener::onADReceive);
        }
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * Displays nothing, unlike the GDT SDK; the open, exposure and close callbacks fire back to
     * back.
     */
    public void show() {
        post(listener::onADOpened);
        post(listener::onADExposure);
        post(listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    /**
     * Does nothing here, whereas the GDT SDK closes a shown ad.
     */
    public void close() {
    }

    public void destroy() {
        destroyed = true;
    }

    private void post(Runnable callback) {
        handler.post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }
}
