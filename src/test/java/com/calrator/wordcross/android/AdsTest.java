/*
 * Runs AndroidLauncher under Robolectric and checks the ads it drives through AdMobHelper: banner
 * visibility, banner attachment, and the interstitial and rewarded-video loading states. Recorded
 * collects the logged events, which inBoth and count inspect. MobileAds.setTestFill switches
 * whether loads succeed. Work that is posted to the main looper only happens after
 * ShadowLooper.idleMainLooper, so each check follows the idle that runs it.
 */
package com.calrator.wordcross.android;

import static com.calrator.wordcross.android.Recorded.count;
import static com.calrator.wordcross.android.Recorded.inBoth;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrator.wordcross.AndroidLauncher;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.ads.AdMobHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** AdMobHelper's banner, interstitial and rewarded video through AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AndroidLauncher launcher;

    @Before
    public void start() {
        Recorded.clear();
        // isResumed is static, so it is reset before each test to keep a state from carrying over
        // from the previous test.
        AndroidLauncher.isResumed = false;
        MobileAds.setTestFill(false);
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @After
    public void noFill() {
        MobileAds.setTestFill(false);
    }

    @Test
    public void withoutFillFailuresAreLoggedAndShowsOnlyReload() {
        // Setting up the activity has already tried both loads without fill, and each failure is
        // logged.
        inBoth("INTERSTITIAL_FAIL_TO_LOAD", Map.of("Error", "No fill"));
        inBoth("REWARD_VIDEO_FAIL_TO_LOAD", Map.of("Error", "No fill"));
        assertFalse(launcher.isAdReady());

        // Clearing the records leaves only the events caused by the show calls below.
        Recorded.clear();
        launcher.showInterstitial();
        // Without a loaded video, showRewardedAd returns false.
        assertFalse(launcher.showRewardedAd(true));
        inBoth("INTERSTITIAL_FAIL_TO_SHOW", Map.of("InterstitialAdState", "FailedToLoad"));
        inBoth("REWARD_VIDEO_FAIL_TO_SHOW", Map.of("RewardVideoAdState", "FailedToLoad"));

        // Shown again while the reload runs: logged, but no second load.
        Recorded.clear();
        launcher.showInterstitial();
        launcher.showRewardedAd(true);
        inBoth("INTERSTITIAL_FAIL_TO_SHOW", Map.of("InterstitialAdState", "Loading"));
        inBoth("REWARD_VIDEO_FAIL_TO_SHOW", Map.of("RewardVideoAdState", "Loading"));
        // Running the posted reloads yields one load failure for each ad type, so the second show
        // did not start a second load.
        ShadowLooper.idleMainLooper();
        assertEquals(1, count("INTERSTITIAL_FAIL_TO_LOAD"));
        assertEquals(1, count("REWARD_VIDEO_FAIL_TO_LOAD"));
        assertFalse(launcher.isAdReady());
    }

    @Test
    public void setBannerVisibleHidesAndShowsBanner() {
        // The banner is the second child of the first view inside the content frame.
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        View banner = layout.getChildAt(1);
        launcher.setBannerVisible(false, false);
        // Visibility changes are posted, so the looper must run before the banner is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
        // The second argument decides visibility here: false hides the banner and true shows it.
        launcher.setBannerVisible(false, true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerMovesToTheLayoutItIsAttachedToLast() {
        // A second helper is built on the same launcher and game, apart from the launcher's own.
        AdMobHelper helper = new AdMobHelper(launcher, (GameApp) launcher.getApplicationListener(),
                FirebaseAnalytics.getInstance(launcher));
        RelativeLayout first = new RelativeLayout(launcher), second = new RelativeLayout(launcher);
        helper.attachBanner(first);
        // Attaching to the second layout takes the banner out of the first one.
        helper.attachBanner(second);
        assertEquals(0, first.getChildCount());
        assertTrue(second.getChildAt(0) instanceof AdView);
    }

    @Test
    public void withFillInterstitialShowsAndReloadsAfterClosing() {
        // Fill from here on, not from the start: a video that loads before the game screen exists
        // throws in AdMobHelper's listener (reported); the rewards are in RewardTest.
        MobileAds.setTestFill(true);
        launcher.showInterstitial(); // FailedToLoad: reloads, now with fill
        ShadowLooper.idleMainLooper();

        // Clearing the records leaves only the events from the shows that follow.
        Recorded.clear();
        launcher.showInterstitial(); // shows the loaded ad
        assertEquals(0, count("INTERSTITIAL_FAIL_TO_SHOW"));
        launcher.showInterstitial(); // that ad is used up until it closes
        inBoth("INTERSTITIAL_FAIL_TO_SHOW", Map.of("InterstitialAdState", "ShowQueued"));

        ShadowLooper.idleMainLooper(); // opened, closed, the next one loaded
        Recorded.clear();
        launcher.showInterstitial();
        // After the shown ad closes, the next one is loaded, so this show logs no failure.
        assertEquals(0, count("INTERSTITIAL_FAIL_TO_SHOW"));
    }
}
