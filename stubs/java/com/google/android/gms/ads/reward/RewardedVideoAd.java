// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.AdDelivery;

import java.util.function.Consumer;

public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Loads a video: loaded or failed to load follows on the main thread. */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = false;
        AdDelivery.load(() -> {
            loaded = true;
            toListener(RewardedVideoAdListener::onRewardedVideoAdLoaded).run();
        }, errorCode -> toListener(l -> l.onRewardedVideoAdFailedToLoad(errorCode)).run());
    }

    /** Whether a video is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded video: opened, started, completed, rewarded, closed on the main thread. Does nothing when none is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardItem reward = new RewardItem() {
        };
        AdDelivery.post(toListener(RewardedVideoAdListener::onRewardedVideoAdOpened),
                toListener(RewardedVideoAdListener::onRewardedVideoStarted),
                toListener(RewardedVideoAdListener::onRewardedVideoCompleted),
                toListener(l -> l.onRewarded(reward)),
                toListener(RewardedVideoAdListener::onRewardedVideoAdClosed));
    }

    public void resume(Context context) {
    }

    /** No more events reach the listener. */
    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    public void pause(Context context) {
    }

    /** The event for the listener set when it runs, if any. */
    private Runnable toListener(Consumer<RewardedVideoAdListener> event) {
        return () -> {
            RewardedVideoAdListener current = listener;
            if (current != null) {
                event.accept(current);
            }
        };
    }
}
