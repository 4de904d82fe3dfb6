// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener under the shortened names called.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    /** The video was closed. */
    void I();

    /** The user left the application. */
    void L();

    /** The video played to its end. */
    void M();

    /** A video was loaded. */
    void S();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    /** The video was opened. */
    void g();

    /** The video started playing. */
    void h();
}
