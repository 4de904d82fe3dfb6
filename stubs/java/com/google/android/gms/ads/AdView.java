// Stand-in for the Google Mobile Ads SDK's AdView (the banner).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.AdDelivery;

public final class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads a banner: loaded or failed to load follows on the main thread, to the listener set then. */
    public void loadAd(AdRequest request) {
        AdDelivery.load(() -> {
            if (listener != null) listener.onAdLoaded();
        }, errorCode -> {
            if (listener != null) listener.onAdFailedToLoad(errorCode);
        });
    }

    /** No more events reach the listener. */
    public void destroy() {
        listener = null;
    }

    public void pause() {
    }

    public void resume() {
    }
}
