// Stand-in for Google Mobile Ads' RewardItem (the first commit names it
// com.google.android.gms.ads.reward.a_2): the reward a rewarded ad grants. No members are read.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
