// Stand-in for Google Mobile Ads' RewardedVideoAdListener (the first commit names it
// com.google.android.gms.ads.reward.c): a() loaded, a(int) failed to load, a(RewardItem) rewarded,
// b() opened, c() started, d() closed, e() left the application.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void a();

    void a(int errorCode);

    void a(RewardItem reward);

    void b();

    void c();

    void d();

    void e();
}
