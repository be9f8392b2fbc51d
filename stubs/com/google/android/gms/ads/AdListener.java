// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener; also named
// com.google.android.gms.ads.a_2): told about an ad's life. c() is called when an ad is closed; with no
// inventory no ad opens, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void c() {
    }
}
