package com.calrator.wordcross.android;

import static com.calrator.wordcross.HeadlessGame.offered;
import static org.junit.Assert.*;

import android.app.Activity;

import com.calrator.wordcross.HeadlessGame;
import com.calrator.wordcross.ads.AdMobHelper;
import com.calrator.wordcross.dialog.HintDialog;
import com.calrator.wordcross.model.GameMode;
import com.calrator.wordcross.screens.GameScreen;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The rewarded video's rewards through AdMobHelper's own listener into the game running on the
 * headless backend. The listener runs on the Android main thread (this test's); the game
 * thread is held still meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private HeadlessGame h;
    private GameScreen screen;
    private AdMobHelper ads;

    @Before
    public void start() {
        h = new HeadlessGame();
        h.waitHome();
        h.openPuzzle(GameMode.CLASSIC, 0, 0);
        screen = h.game.getGameScreen();
        MobileAds.setTestFill(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new AdMobHelper(activity, h.game, FirebaseAnalytics.getInstance(activity));
        withGameHeld(ShadowLooper::idleMainLooper);
        assertTrue(ads.isRewardReady());
        h.platform.adReady = true; // what AndroidLauncher.isAdReady answers from the helper
    }

    @After
    public void stop() {
        MobileAds.setTestFill(false);
        h.exit();
    }

    /** Runs r on this (the main) thread while the game thread waits between two frames. */
    private void withGameHeld(Runnable r) {
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Thread holder = new Thread(() -> h.run(() -> {
            held.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }));
        holder.start();
        try {
            assertTrue(held.await(10, TimeUnit.SECONDS));
            r.run();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            release.countDown();
        }
        try {
            holder.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Shows the loaded video and lets the ad deliver its events (opened ... rewarded, closed). The
     * next video gets no fill, so what the reward shows is the reward's own doing.
     */
    private void watchVideo() {
        MobileAds.setTestFill(false);
        withGameHeld(() -> {
            ads.showRewardVideo(true);
            ShadowLooper.idleMainLooper();
        });
    }

    @Test
    public void rewardWithHintDialogOpenGivesAHintAndOffersYes() {
        HintDialog hints = h.call(() -> {
            h.game.getPrefs().setHintCount(0);
            screen.getHintDialog().show(h.stage());
            return screen.getHintDialog();
        });
        assertFalse(h.call(() -> offered(hints)).contains("YES"));

        watchVideo();
        h.run(() -> {
            assertEquals(1, h.game.getPrefs().getHintCount());
            assertTrue(hints.hasParent());
            assertTrue(offered(hints).toString(), offered(hints).contains("YES"));
        });
    }

    @Test
    public void rewardAfterTimeUpAddsSixtyOneSecondsAndClosesResult() {
        h.run(() -> screen.setTimeLeft(0));
        h.waitUntil("time is up", 5, () -> screen.getResultDialog().hasParent());
        h.waitUntil("+ 60Sec is offered", 5, () -> offered(screen.getResultDialog()).contains("+ 60Sec"));
        int before = h.call(() -> {
            assertFalse(screen.getResultDialog().isContinuable());
            return screen.getTimeLeft();
        });

        watchVideo();
        h.run(() -> {
            assertEquals(before + 61, screen.getTimeLeft());
            assertFalse(screen.getResultDialog().hasParent());
        });
    }
}
