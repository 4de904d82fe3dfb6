// Stand-in for the Google Mobile Ads SDK's AdListener under the shortened names called: a() closed, d() loaded, e() opened.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** An ad was loaded. */
    public void d() {
    }

    /** The ad was opened. */
    public void e() {
    }
}
