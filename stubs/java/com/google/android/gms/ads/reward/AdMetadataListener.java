// Stand-in for the Google Mobile Ads SDK's AdMetadataListener: a listener type the interstitial hands on to its engine; never called here.
package com.google.android.gms.ads.reward;

public interface AdMetadataListener {
}
