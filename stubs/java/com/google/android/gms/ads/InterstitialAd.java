// Stand-in for the Google Mobile Ads SDK's InterstitialAd (com.google.android.gms.ads.InterstitialAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.r;
import com.google.android.gms.internal.ads.d52;
import com.google.android.gms.internal.ads.q82;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
        a = new q82(context);
        r.a(context, "Context cannot be null");
    }

    private final q82 a;

    public final Bundle a() {
        return a.a();
    }

    /**
     * The listener always goes to the first overload; when it is also a d52 it is registered there
     * too.
     */
    public final void setAdListener(AdListener listener) {
        a.a(listener);
        if (listener != null && listener instanceof d52) {
            a.a((d52) listener);
            return;
        }
        // A null listener also clears the d52 slot, but a non-null listener that is not a d52
        // leaves that slot unchanged.
        if (listener == null) {
            a.a((d52) null);
        }
    }

    public final void loadAd(AdRequest adRequest) {
        a.a(adRequest.a());
    }

    public final void a(com.google.android.gms.ads.t.a_2 callback) {
        a.a(callback);
    }

    public final void a(com.google.android.gms.ads.t.d_2 listener) {
        a.a(listener);
    }

    public final void setAdUnitId(String adUnitId) {
        a.a(adUnitId);
    }

    public final void a(boolean value) {
        a.a(value);
    }

    public final void b(boolean value) {
        a.b(value);
    }

    public final boolean b() {
        return a.b();
    }

    public final void c() {
        a.c();
    }
}
