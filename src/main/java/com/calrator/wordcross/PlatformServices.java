package com.calrator.wordcross;

import com.calrator.wordcross.model.GameMode;

/**
 * Supplied per platform to GameApp; covers ads, sharing, rating, exit and tile highlighting.
 */
public interface PlatformServices {
    void applySettings(boolean enableAds, boolean isTest);

    void clearTile(GameMode gameMode, int categoryId, int levelId, int row);

    void exitApp();

    void highlightTile(GameMode gameMode, int categoryId, int levelId, int row);

    boolean isAdReady();

    void onReady();

    void rateApp();

    void shareApp();

    void showInterstitial();

    boolean showRewardedAd(boolean flag);
}
