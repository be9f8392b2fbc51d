// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView; the first commit also
// names it com.google.android.gms.ads.e). There is no ad inventory, so a banner never fills: the view
// stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "banner " + adUnitId + ": no ad inventory, nothing to show");
    }

    // No ad is ever loaded, so there is nothing to pause, resume or release.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
