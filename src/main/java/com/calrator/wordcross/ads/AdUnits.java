package com.calrator.wordcross.ads;

/**
 * The AdMob app id and ad unit ids, live and sample.
 */
public enum AdUnits {
    /** Placeholders: the live ids are not part of the project; put the real ones here. */
    LIVE_AD("LIVE_APP_ID_PLACEHOLDER",
            "LIVE_BANNER_ID_PLACEHOLDER",
            "LIVE_INTERSTITIAL_ID_PLACEHOLDER",
            "LIVE_REWARD_VIDEO_ID_PLACEHOLDER"),
    /** The ad network's public sample ids, which always serve test ads. */
    Ad_MOB_SAMPLE("ca-app-pub-3940256099942544~3347511713",
            "ca-app-pub-3940256099942544/6300978111",
            "ca-app-pub-3940256099942544/1033173712",
            "ca-app-pub-3940256099942544/5224354917");

    public final String appId;
    public final String bannerId;
    public final String interstitialId;
    public final String rewardVideoId;

    AdUnits(String appId, String bannerId, String interstitialId, String rewardVideoId) {
        this.appId = appId;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.rewardVideoId = rewardVideoId;
    }
}
