// Ad SDK stand-in (internal): the interstitial's engine; holds its listeners, unit id and loaded state, and loads and shows through AdDelivery.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.function.Consumer;

public final class InterstitialAdEngine {
    private AdListener listener;
    private AdClickListener clickListener;
    // Further listeners and options the interstitial hands on; held, not used by the stand-in.
    private AdMetadataListener metadataListener;
    private RewardedVideoAdListener rewardedVideoAdListener;
    private boolean optionA;
    private boolean optionB;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAdEngine(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAdMetadataListener(AdMetadataListener listener) {
        this.metadataListener = listener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.rewardedVideoAdListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(boolean value) {
        this.optionA = value;
    }

    public void b(boolean value) {
        this.optionB = value;
    }

    /** None in the stand-in. */
    public Bundle getAdMetadata() {
        return new Bundle();
    }

    /** Loaded or failed to load follows on the main thread. */
    public void loadAd(AdRequest request) {
        loaded = false;
        AdDelivery.load(() -> {
            loaded = true;
            toListener(AdListener::onAdLoaded).run();
        }, errorCode -> toListener(l -> l.onAdFailedToLoad(errorCode)).run());
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad: opened then closed on the main thread. Does nothing when none is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdDelivery.post(toListener(AdListener::onAdOpened), toListener(AdListener::onAdClosed));
    }

    /** The event for the listener set when it runs, if any. */
    private Runnable toListener(Consumer<AdListener> event) {
        return () -> {
            AdListener current = listener;
            if (current != null) {
                event.accept(current);
            }
        };
    }
}
