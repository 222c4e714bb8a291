// Stand-in for the Pangle ad SDK's splash ad (ad services are not rebuilt here): a blue view that shows, then times out after its countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private static final int INTERACTION_TYPE_DOWNLOAD = 4;
    private static final long COUNTDOWN_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean started;

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.BLUE);
    }

    /**
     * A plain blue fill, with no ad creative such as the Pangle SDK renders.
     */
    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (started || this.listener == null || view.getParent() == null) {
                return;
            }
            started = true;
            this.listener.onAdShow(view, INTERACTION_TYPE_DOWNLOAD);
            // With no skip button or clicks, this timeout is the only way the ad ends.
            handler.postDelayed(() -> {
                if (view.getParent() != null) {
                    this.listener.onAdTimeOver();
                }
            }, COUNTDOWN_MS);
        });
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_DOWNLOAD;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
