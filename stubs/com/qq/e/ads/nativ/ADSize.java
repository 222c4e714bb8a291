// Stand-in for the GDT ad SDK's ad size (ad services are not rebuilt here): width and height are only kept.
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
