// Stand-in for the TopOn ad SDK's banner view (ad services are not rebuilt here): a load puts a
// blue placeholder inside it.
package com.anythink.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.b.a;
import com.anythink.core.b.m;

public class c extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private b listener;
    private String placementId;

    public c(Context context) {
        super(context);
    }

    public void setBannerAdListener(b listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * No request is made: on a later main-loop turn it fails only for an empty placement id and
     * fills otherwise, unlike the SDK, whose loads can find no fill.
     */
    public void a() {
        final String requested = placementId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(requested)) {
                    listener.a(new m("placement id is empty"));
                    return;
                }
                removeAllViews();
                View placeholder = new View(getContext());
                placeholder.setBackgroundColor(0xFF1E88E5);
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.a();
                final a info = new a();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.b(info);
                    }
                });
            }
        });
    }
}
