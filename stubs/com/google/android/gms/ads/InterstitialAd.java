// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.InterstitialAd; also named
// com.google.android.gms.ads.h). There is no ad inventory: an interstitial never loads, so a() is false
// and b() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Requests an ad; none is ever served. */
    public void a(AdRequest request) {
        Log.d("Ads", "interstitial " + adUnitId + ": no ad inventory");
    }

    /** Whether an ad is loaded (isLoaded). */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad (show); with nothing loaded nothing happens. */
    public void b() {
        if (!loaded) {
            Log.d("Ads", "interstitial " + adUnitId + " not loaded, not shown");
        }
    }
}
