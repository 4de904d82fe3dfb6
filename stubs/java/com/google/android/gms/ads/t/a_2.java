// Ad SDK stand-in: a listener type the interstitial hands on to its engine (t.a_2, a shortened name); never called here.
package com.google.android.gms.ads.t;

public interface a_2 {
}
