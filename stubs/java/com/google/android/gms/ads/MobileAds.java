// Stand-in for the Google Mobile Ads SDK's MobileAds, with the test-only switch that makes ads fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.internal.ads.AdDelivery;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** For tests only: whether loads fill (off by default, so every load reports no fill). */
    public static void setTestFill(boolean fill) {
        AdDelivery.setFill(fill);
    }
}
