// Stand-in for the GDT ad SDK's native express view (ad services are not rebuilt here): render()
// paints it as a solid orange placeholder.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed = false;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (260 * density));
        setMinimumHeight((int) (160 * density));
    }

    public void render() {
        setBackgroundColor(0xFFE8821E);
        handler.post(() -> {
            if (!destroyed) {
                listener.onRenderSuccess(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
