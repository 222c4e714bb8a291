// Stand-in for the TopOn ad SDK's native ad (ad services are not rebuilt here): it renders one
// fixed stand-in ad through the caller's renderer.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class h {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final com.anythink.nativead.b.a.a ad = new com.anythink.nativead.b.a.a();
    private e listener;

    public void a(e listener) {
        this.listener = listener;
    }

    public void a(final ATNativeAdView view, b<com.anythink.nativead.b.a.a> render) {
        View adView = render.createView(view.getContext(), 0);
        render.renderAdView(adView, ad);
        view.removeAllViews();
        view.addView(adView);
        final com.anythink.core.b.a info = new com.anythink.core.b.a();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(view, info);
            }
        });
    }

    public void a() {
        handler.removeCallbacksAndMessages(null);
    }
}
