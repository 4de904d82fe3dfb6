// Ad SDK stand-in (internal): the interstitial's engine; holds its listeners, unit id and loaded state, and loads and shows through AdDelivery.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.function.Consumer;

public final class q82 {
    private AdListener listener;
    private d52 clickListener;
    // Further listeners and options the interstitial hands on; held, not used by the stand-in.
    private com.google.android.gms.ads.t.a_2 callbackA;
    private com.google.android.gms.ads.t.d_2 listenerD;
    private boolean optionA;
    private boolean optionB;
    private String adUnitId;
    private boolean loaded;

    public q82(Context context) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(d52 clickListener) {
        this.clickListener = clickListener;
    }

    public void a(com.google.android.gms.ads.t.a_2 callback) {
        this.callbackA = callback;
    }

    public void a(com.google.android.gms.ads.t.d_2 listener) {
        this.listenerD = listener;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(boolean value) {
        this.optionA = value;
    }

    public void b(boolean value) {
        this.optionB = value;
    }

    /** The ad's metadata: none in the stand-in. */
    public Bundle a() {
        return new Bundle();
    }

    /** Loads an ad: loaded (d) or failed to load (onAdFailedToLoad) follows on the main thread. */
    public void a(AdRequest request) {
        loaded = false;
        AdDelivery.load(() -> {
            loaded = true;
            toListener(AdListener::d).run();
        }, errorCode -> toListener(l -> l.onAdFailedToLoad(errorCode)).run());
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad: opened (e) then closed (a) on the main thread. Does nothing when none is loaded. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdDelivery.post(toListener(AdListener::e), toListener(AdListener::a));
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
