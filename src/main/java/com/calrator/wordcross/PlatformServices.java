package com.calrator.wordcross;

import com.calrator.wordcross.model.GameMode;

/**
 * Supplied per platform to GameApp; covers ads, sharing, rating, more games and level reports.
 */
public interface PlatformServices {
    void setBannerVisible(boolean isFullReload, boolean visible);

    void reportLevelEnd(GameMode gameMode, int categoryId, int levelId, int levelNumber);

    void openMoreGames();

    void reportLevelStart(GameMode gameMode, int categoryId, int levelId, int levelNumber);

    boolean isAdReady();

    void showInterstitial();

    void shareApp();

    void rateApp();

    void loadRewardVideo();

    boolean showRewardedAd(boolean forExtraTime);
}
