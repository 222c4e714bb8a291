// Stand-in for the TopOn ad SDK's interstitial listener (ad services are not rebuilt here).
package com.anythink.b.b;

import com.anythink.core.b.m;

public interface c {
    void a();

    void d(com.anythink.core.b.a info);

    void e(com.anythink.core.b.a info);

    void c(com.anythink.core.b.a info);

    void a(com.anythink.core.b.a info);

    void b(com.anythink.core.b.a info);

    void a(m adError);

    void b(m adError);
}
