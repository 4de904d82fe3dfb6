// Stand-in for the Google Mobile Ads SDK's InterstitialAd (com.google.android.gms.ads.InterstitialAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdClickListener;
import com.google.android.gms.internal.ads.InterstitialAdEngine;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
        engine = new InterstitialAdEngine(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    private final InterstitialAdEngine engine;

    public final Bundle getAdMetadata() {
        return engine.getAdMetadata();
    }

    /**
     * The listener always goes to the first overload; when it is also an AdClickListener it is
     * registered there too.
     */
    public final void setAdListener(AdListener listener) {
        engine.setAdListener(listener);
        if (listener != null && listener instanceof AdClickListener) {
            engine.setAdClickListener((AdClickListener) listener);
            return;
        }
        // A null listener also clears the AdClickListener slot, but a non-null listener that is
        // not an AdClickListener leaves that slot unchanged.
        if (listener == null) {
            engine.setAdClickListener(null);
        }
    }

    public final void loadAd(AdRequest adRequest) {
        engine.loadAd(adRequest);
    }

    public final void setAdMetadataListener(AdMetadataListener callback) {
        engine.setAdMetadataListener(callback);
    }

    public final void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        engine.setRewardedVideoAdListener(listener);
    }

    public final void setAdUnitId(String adUnitId) {
        engine.setAdUnitId(adUnitId);
    }

    public final void a(boolean value) {
        engine.a(value);
    }

    public final void b(boolean value) {
        engine.b(value);
    }

    public final boolean isLoaded() {
        return engine.isLoaded();
    }

    public final void show() {
        engine.show();
    }
}
