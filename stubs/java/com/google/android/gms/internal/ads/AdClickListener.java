// Ad SDK stand-in (internal): the ad-click listener type an interstitial's listener may also be; held by the engine, never called here.
package com.google.android.gms.internal.ads;

public interface AdClickListener {
}
