// Stand-in for the TopOn ad SDK's banner listener (ad services are not rebuilt here).
package com.anythink.a.b;

import com.anythink.core.b.a;
import com.anythink.core.b.m;

public interface b {
    void a();

    void a(m adError);

    void a(a info);

    void b(a info);

    void c(a info);

    void d(a info);

    void b(m adError);
}
