// Stand-in for the TopOn ad SDK's ad error (ad services are not rebuilt here): it carries a text.
package com.anythink.core.b;

public class m {
    private final String desc;

    public m(String desc) {
        this.desc = desc;
    }

    public String e() {
        return desc;
    }
}
