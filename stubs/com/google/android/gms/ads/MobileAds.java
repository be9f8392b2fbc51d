// Stand-in for Google Mobile Ads' MobileAds (the first commit names it com.google.android.gms.ads.i):
// a(Context) gives the rewarded video ad of that context.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {
    }

    public static RewardedVideoAd a(Context context) {
        return new RewardedVideoAd();
    }
}
