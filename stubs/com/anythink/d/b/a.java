// Stand-in for the TopOn ad SDK's splash ad (ad services are not rebuilt here): it shows an orange
// placeholder that dismisses itself after a 3 second countdown.
package com.anythink.d.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.b.m;
import com.anythink.network.toutiao.TTATRequestInfo;

import java.util.Map;

public class a {
    private static Context preloadContext;
    private static String preloadPlacementId;
    private static Map<String, Object> preloadExtra;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final TTATRequestInfo requestInfo;
    private final b listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public a(Context context, String placementId, TTATRequestInfo requestInfo, b listener) {
        this.context = context;
        this.placementId = placementId;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    public void a(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * The request info and local extras are never read and no request is made: the next main-loop
     * turn fails only for an empty placement id, unlike the SDK, which fetches an ad and can fail
     * for lack of fill.
     */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onNoAdError(new m("placement id is empty"));
                    return;
                }
                ready = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean b() {
        return ready;
    }

    public void a(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final com.anythink.core.b.a info = new com.anythink.core.b.a();
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(0xFFFF9800);
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(info);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss(info);
            }
        }, 3000);
    }

    public void c() {
        handler.removeCallbacksAndMessages(null);
    }

    public static void a(Context context, String placementId, Map<String, Object> extra) {
        preloadContext = context;
        preloadPlacementId = placementId;
        preloadExtra = extra;
    }
}
