// Stand-in for the TopOn ad SDK's reward video listener (ad services are not rebuilt here).
package com.anythink.c.b;

import com.anythink.core.b.m;

public interface c {
    void a();

    void e(com.anythink.core.b.a info);

    void a(m adError);

    void a(com.anythink.core.b.a info);

    void b(com.anythink.core.b.a info);

    void a(m adError, com.anythink.core.b.a info);

    void c(com.anythink.core.b.a info);

    void d(com.anythink.core.b.a info);
}
