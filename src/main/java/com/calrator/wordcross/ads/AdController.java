/*
 * Contract for the game's ad layer: a bottom banner, interstitials and reward videos, plus hooks
 * the host calls on its own lifecycle changes.
 */
package com.calrator.wordcross.ads;

import android.widget.RelativeLayout;

public interface AdController {
    void showInterstitial();
    void attachBanner(RelativeLayout layout);
    void setBannerVisible(boolean isFullReload, boolean visible);
    boolean showRewardVideo(boolean forExtraTime);
    void destroy();
    void onStart();
    void onStop();
    boolean isRewardReady();
    void loadRewardVideo();

    void pause();

    void resume();
}
