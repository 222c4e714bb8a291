// Stand-in for the TopOn ad SDK's native renderer interface (ad services are not rebuilt here).
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface b<T> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
