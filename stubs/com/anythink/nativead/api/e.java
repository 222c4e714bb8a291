// Stand-in for the TopOn ad SDK's native event listener (ad services are not rebuilt here).
package com.anythink.nativead.api;

public interface e {
    void a(ATNativeAdView view, com.anythink.core.b.a info);

    void b(ATNativeAdView view, com.anythink.core.b.a info);

    void a(ATNativeAdView view);

    void b(ATNativeAdView view);

    void a(ATNativeAdView view, int progress);
}
