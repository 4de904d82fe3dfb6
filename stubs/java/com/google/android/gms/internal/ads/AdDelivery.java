// Ad SDK stand-in (internal): the one place that decides whether a load fills and posts the ad events on the main thread, for banner, interstitial and rewarded video.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public final class AdDelivery {
    /** The SDK's error code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static volatile boolean fill;

    private AdDelivery() {
    }

    /** Set through MobileAds.setTestFill; off by default. */
    public static void setFill(boolean fill) {
        AdDelivery.fill = fill;
    }

    /** Posts the load's outcome on the main thread: loaded when ads fill, else no fill. */
    public static void load(Runnable loaded, IntConsumer failed) {
        boolean fills = fill;
        post(() -> {
            if (fills) {
                loaded.run();
            } else {
                failed.accept(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Posts the events on the main thread, each as its own message, in order. */
    public static void post(Runnable... events) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable event : events) {
            handler.post(event);
        }
    }
}
