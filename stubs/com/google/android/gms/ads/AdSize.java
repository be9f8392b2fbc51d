// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads.AdSize; also named
// com.google.android.gms.ads.d_2). g is the smart banner size (full width, height by screen).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize g = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
