// Ad SDK stand-in: a listener type the interstitial hands on to its engine (t.d_2, a shortened name); never called here.
package com.google.android.gms.ads.t;

public interface d_2 {
}
