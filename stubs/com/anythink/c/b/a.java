// Stand-in for the TopOn ad SDK's reward video ad (ad services are not rebuilt here): a show plays
// through as if watched to the end, rewards, then closes.
package com.anythink.c.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.b.m;

public class a {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private c listener;
    private boolean ready;

    public a(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.a(new m("placement id is empty"));
                    return;
                }
                ready = true;
                listener.a();
            }
        });
    }

    public boolean b() {
        return ready;
    }

    /**
     * No video plays: the four callbacks run on successive main-loop turns at once, whereas the
     * SDK rewards after real playback and closes when the user does.
     */
    public void a(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final com.anythink.core.b.a info = new com.anythink.core.b.a();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(info);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.b(info);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.e(info);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.c(info);
            }
        });
    }
}
