// Stand-in for the TopOn ad SDK's native load listener (ad services are not rebuilt here).
package com.anythink.nativead.api;

import com.anythink.core.b.m;

public interface f {
    void a();

    void a(m adError);
}
