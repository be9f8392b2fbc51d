// Stand-in for Google Mobile Ads' RewardedVideoAd (the first commit names it
// com.google.android.gms.ads.reward.b). No ad inventory: nothing is ever loaded.
package com.google.android.gms.ads.reward;

import android.util.Log;

public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** Sets the listener (setRewardedVideoAdListener). */
    public void a(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded (isLoaded). */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad (show); with nothing loaded nothing happens. */
    public void b() {
        if (!loaded) {
            Log.d("Ads", "rewarded video not loaded, not shown");
        }
    }
}
