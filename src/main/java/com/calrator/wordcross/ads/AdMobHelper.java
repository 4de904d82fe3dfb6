/*
 * Drives Google Mobile Ads for the game: one banner, one interstitial and one rewarded video, all
 * set up during construction. The interstitial and reward video each keep an AdState that SDK
 * listeners move through Loading, Loaded, ShowQueued and Showing, back to Idle with a fresh load
 * on close, or to FailedToLoad. Show calls run on the UI thread; when nothing is loaded they log
 * the state to Answers and Firebase and reload only from Idle or FailedToLoad. Reward callbacks
 * refresh and reward through the game screen, and a Handler sharing the static banner applies
 * visibility.
 */
package com.calrator.wordcross.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import game.shared.core.AdUtils;
import game.shared.core.AnalyticsEvent;
import game.shared.core.ads.AdMode;
import game.shared.core.ads.AdState;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.calrator.wordcross.GameApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdMobHelper implements AdController {
    /**
     * Static so the static VisibilityHandler can reach it; each new helper replaces it, so the
     * handler always acts on the most recently created banner.
     */
    private static AdView adView;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * running this constructor; visibility changes run there whatever thread calls
     * setBannerVisible.
     */
    private final Handler visibilityHandler;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Last requested banner visibility, read again whenever a banner load completes.
     */
    private boolean bannerVisible;
    private AdState interstitialState;
    private AdState rewardState;
    private final Activity activity;
    private final AdMode adType;
    private final AdUnits adUnits;
    private final FirebaseAnalytics analytics;
    private final GameApp gameHost;

    public AdMobHelper(Activity activity, GameApp game, FirebaseAnalytics firebaseAnalytics) {
        bannerVisible = false;
        rewardState = interstitialState = AdState.Idle;
        visibilityHandler = new VisibilityHandler();
        gameHost = game;
        this.activity = activity;
        analytics = firebaseAnalytics;

        // Takes the second AdMode constant by position, so reordering AdMode changes the mode;
        // AdUtils.isLive then picks the live or the sample unit ids.
        adType = AdMode.values()[1];
        adUnits = AdUtils.isLive(adType) ? AdUnits.LIVE_AD : AdUnits.Ad_MOB_SAMPLE;

        // The SDK is initialized with the chosen app id before createBanner creates any ad object.
        MobileAds.initialize(activity.getApplicationContext(), adUnits.appId);

        // createBanner also sets up the interstitial and the reward video and switches the window
        // to fullscreen.
        createBanner();
    }

    /**
     * Test devices are added only in LIVE_TEST mode; every ad request built in this class passes
     * through here.
     */
    private void addTestDeviceIds(AdRequest.Builder builder) {
        if (adType == AdMode.LIVE_TEST) {
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            builder.addTestDevice("C30F865163686A01FBCEE717F84EEC05");
            builder.addTestDevice("66B27210556A925B1068A3B850F8D65A");
            builder.addTestDevice("0EB75CFD112672321C56ED7F2B5E04C5");
        }
    }

    private void enableFullscreen() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clears the flag that would otherwise keep the window out of fullscreen despite the flag
        // set above.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    private void createInterstitial() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnits.interstitialId);
        interstitialState = AdState.Idle;

        // This listener drives interstitialState; closing resets to Idle and at once requests the
        // next ad so one is ready for the following show.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialState = AdState.Idle;
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load stays FailedToLoad until showInterstitial finds that state and
                // retries; the error code goes to both Answers and Firebase.
                interstitialState = AdState.FailedToLoad;
                CustomEvent event = new CustomEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_LOAD.name());
                event.putCustomAttribute("Error", AdUtils.errorCodeToString(i));
                Answers.getInstance().logCustom(event);
                Bundle bundle = new Bundle();
                bundle.putString("Error", AdUtils.errorCodeToString(i));
                analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_LOAD.name(), bundle);
            }

            @Override
            public void onAdLoaded() {
                interstitialState = AdState.Loaded;
            }

            @Override
            public void onAdOpened() {
                interstitialState = AdState.Showing;
            }
        });

        loadInterstitial();
    }


    private void createRewardVideo() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardState = AdState.Idle;

        // Besides tracking rewardState, this listener calls into gameHost.gameScreen, which must
        // already exist when a video loads, completes or grants a reward.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdClosed() {
                rewardState = AdState.Idle;
                loadRewardVideo();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Whichever UI shows reward availability is refreshed: the reward dialog if it is
                // open, otherwise the result dialog's buttons.
                if (gameHost.gameScreen.isRewardDialogOpen())
                    gameHost.gameScreen.getHintDialog().refresh();
                else
                    gameHost.gameScreen.getResultDialog().refreshButtons();
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Loaded makes isRewardReady true, and the refresh lets the open dialog or the
                // result buttons offer the now-available reward.
                rewardState = AdState.Loaded;
                if (gameHost.gameScreen.isRewardDialogOpen())
                    gameHost.gameScreen.getHintDialog().refresh();
                else
                    gameHost.gameScreen.getResultDialog().refreshButtons();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // An open reward dialog grants its own reward. Otherwise the result dialog's
                // offer is granted: 61 more seconds, and the dialog closes.
                if (gameHost.gameScreen.isRewardDialogOpen())
                    gameHost.gameScreen.grantDialogReward();
                else {
                    gameHost.gameScreen.extendTime();
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // As with the interstitial, a failed reward load is retried only when
                // showRewardVideo later finds FailedToLoad.
                rewardState = AdState.FailedToLoad;
                CustomEvent event = new CustomEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_LOAD.name());
                event.putCustomAttribute("Error", AdUtils.errorCodeToString(i));
                Answers.getInstance().logCustom(event);
                Bundle bundle = new Bundle();
                bundle.putString("Error", AdUtils.errorCodeToString(i));
                analytics.logEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_LOAD.name(), bundle);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                rewardState = AdState.Showing;
            }

            @Override
            public void onRewardedVideoStarted() {
            }
        });

        loadRewardVideo();
    }

    private void createBanner() {
        // The first banner request is sent before its listener is attached.
        adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnits.bannerId);
        AdRequest.Builder builder = new AdRequest.Builder();
        addTestDeviceIds(builder);
        adView.loadAd(builder.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Each completed load reapplies bannerVisible, alongside the handler messages sent
                // by setBannerVisible.
                adView.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
            }
        });

        // Interstitial and reward set-up and the fullscreen flags run here, once per construction,
        // after the banner request.
        createInterstitial();
        createRewardVideo();

        enableFullscreen();
    }

    private void loadInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        addTestDeviceIds(builder);
        interstitialAd.loadAd(builder.build());
        // Loading is set right after the request; the listener later moves the state to Loaded or
        // FailedToLoad.
        interstitialState = AdState.Loading;
    }

    @Override
    public void showInterstitial() {
        try {
            // runOnUiThread runs the action at once when already on the UI thread, so the catch
            // below covers failures inside it only in that case; otherwise it covers just the
            // posting.
            activity.runOnUiThread(() -> {
                if (interstitialAd.isLoaded()) {
                    // ShowQueued spans the gap between show() and onAdOpened, which sets Showing.
                    interstitialState = AdState.ShowQueued;
                    interstitialAd.show();
                } else {
                    CustomEvent event = new CustomEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name());
                    event.putCustomAttribute("InterstitialAdState", interstitialState.name());
                    Answers.getInstance().logCustom(event);
                    Bundle bundle = new Bundle();
                    bundle.putString("InterstitialAdState", interstitialState.name());
                    analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name(), bundle);

                    // A reload starts only from Idle or FailedToLoad, so a show during Loading,
                    // ShowQueued or Showing never stacks a second request; after a failed load,
                    // for example, the next show logs FailedToLoad and requests a new ad.
                    if (interstitialState == AdState.Idle || interstitialState == AdState.FailedToLoad)
                        loadInterstitial();
                }
            });
        } catch (Exception e) {
            // The exception path logs under the event name with an _E suffix and adds the
            // exception message.
            CustomEvent event = new CustomEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name() + "_E");
            event.putCustomAttribute("InterstitialAdState", interstitialState.name());
            event.putCustomAttribute("Exception", e.getMessage());
            Answers.getInstance().logCustom(event);
            Bundle bundle = new Bundle();
            bundle.putString("InterstitialAdState", interstitialState.name());
            bundle.putString("Exception", e.getMessage());
            analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name() + "_E", bundle);
            Log.e("AdMobHelper", "Exception in show Interstitial Ad", e);
        }
    }

    @Override
    public void attachBanner(RelativeLayout layout) {
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // A view can have only one parent, so the shared banner is detached from any earlier
        // layout before being added full width at the bottom.
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        layout.addView(adView, bannerParams);
    }

    @Override
    public void setBannerVisible(boolean isFullReload, boolean visible) {
        // Stored first so a banner load finishing later applies the same state.
        bannerVisible = visible;
        // 0 shows the banner, 1 hides it
        visibilityHandler.sendEmptyMessage(visible ? 0 : 1);
    }

    @Override
    public boolean showRewardVideo(boolean forExtraTime) {
        try {
            // Same flow as showInterstitial: show if loaded, otherwise log the state and reload
            // only from Idle or FailedToLoad.
            activity.runOnUiThread(() -> {
                if (rewardedVideoAd.isLoaded()) {
                    rewardState = AdState.ShowQueued;
                    rewardedVideoAd.show();
                } else {
                    CustomEvent event = new CustomEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_SHOW.name());
                    event.putCustomAttribute("RewardVideoAdState", rewardState.name());
                    Answers.getInstance().logCustom(event);
                    Bundle bundle = new Bundle();
                    bundle.putString("RewardVideoAdState", rewardState.name());
                    analytics.logEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_SHOW.name(), bundle);

                    if (rewardState == AdState.Idle || rewardState == AdState.FailedToLoad)
                        loadRewardVideo();
                }
            });
        } catch (Exception e) {
            CustomEvent event = new CustomEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_SHOW.name() + "_E");
            event.putCustomAttribute("RewardVideoAdState", rewardState.name());
            event.putCustomAttribute("Exception", e.getMessage());
            Answers.getInstance().logCustom(event);
            Bundle bundle = new Bundle();
            bundle.putString("RewardVideoAdState", rewardState.name());
            bundle.putString("Exception", e.getMessage());
            analytics.logEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_SHOW.name() + "_E", bundle);
            Log.e("AdMobHelper", "Exception in show Reward Ad", e);
        }
        // Always returns false; whether the video shows is settled later on the UI thread and
        // reported through the listener.
        return false;
    }

    @Override
    public void destroy() {
        // The null checks cover objects not yet created; the reward video is destroyed against the
        // activity it was obtained for.
        if (adView != null) adView.destroy();
        if (rewardedVideoAd != null)
            rewardedVideoAd.destroy(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean isRewardReady() {
        // Only Loaded counts as ready; Loading, ShowQueued and Showing all report false.
        return rewardState == AdState.Loaded;
    }

    @Override
    public void loadRewardVideo() {
        // Posted to the UI thread, so rewardState becomes Loading only when the post runs, not
        // when this method returns.
        activity.runOnUiThread(() -> {
            AdRequest.Builder builder = new AdRequest.Builder();
            addTestDeviceIds(builder);
            rewardedVideoAd.loadAd(adUnits.rewardVideoId, builder.build());
            rewardState = AdState.Loading;
        });
    }

    @Override
    public void pause() {
        if (adView != null) adView.pause();
        if (rewardedVideoAd != null)
            rewardedVideoAd.pause(activity);
    }

    @Override
    public void resume() {
        if (adView != null) adView.resume();
        if (rewardedVideoAd != null)
            rewardedVideoAd.resume(activity);
    }

    /**
     * Message 0 shows the static banner and 1 sets it GONE so it takes no layout space; other
     * codes are ignored.
     */
    static class VisibilityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    adView.setVisibility(View.VISIBLE);
                    return;
                case 1:
                    adView.setVisibility(View.GONE);
            }
        }
    }
}
