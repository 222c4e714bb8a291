// Stand-in for the TopOn ad SDK's splash listener (ad services are not rebuilt here).
package com.anythink.d.b;

import com.anythink.core.b.m;

public interface b {
    void onAdLoaded();

    void onNoAdError(m adError);

    void onAdShow(com.anythink.core.b.a info);

    void onAdClick(com.anythink.core.b.a info);

    void onAdDismiss(com.anythink.core.b.a info);
}
