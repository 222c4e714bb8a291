// Stand-in for the TopOn ad SDK's native ad loader (ad services are not rebuilt here): a load
// answers with one stand-in ad, handed out once.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.b.m;

import java.util.Map;

public class a {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final f listener;
    private Map<String, Object> localExtra;
    private h loaded;

    public a(Context context, String placementId, f listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void a(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.a(new m("placement id is empty"));
                    return;
                }
                loaded = new h();
                listener.a();
            }
        });
    }

    public h b() {
        h ad = loaded;
        loaded = null;
        return ad;
    }
}
