// Stand-in for the TopOn ad SDK's ad info (ad services are not rebuilt here): fixed values, with an
// ecpm a test may set.
package com.anythink.core.b;

public class a {
    public static double ecpm = 1.25;

    public double a() {
        return ecpm;
    }

    public String b() {
        return "CNY";
    }

    public String c() {
        return "exact";
    }

    @Override
    public String toString() {
        return "AdInfo{ecpm=" + a() + ", currency=" + b() + ", precision=" + c() + "}";
    }
}
