package com.calrator.wordcross.android;

import static com.calrator.wordcross.android.Recorded.answers;
import static com.calrator.wordcross.android.Recorded.count;
import static com.calrator.wordcross.android.Recorded.firebase;
import static com.calrator.wordcross.android.Recorded.inBoth;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calrator.wordcross.AndroidLauncher;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.model.GameMode;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** AndroidLauncher's start, level analytics and store links. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static final String PKG = "com.calrator.wordcross";
    private static final String STORE_APP = "com.android.vending";
    private static final String WEB_DETAILS = "https://play.google.com/store/apps/details?id=" + PKG;
    /**
     * Ends at "id=": the developer id is not fixed here, so tests take the URL from the logged
     * event and only check that something follows this prefix.
     */
    private static final String WEB_DEV = "https://play.google.com/store/apps/dev?id=";
    /**
     * The three flags every store or web link must carry; checks mask with them, so any further
     * flags the launcher adds are still accepted.
     */
    private static final int FLAGS = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;

    private ActivityController<AndroidLauncher> controller;

    @Before
    public void clear() {
        Recorded.clear();
        AndroidLauncher.isResumed = false;
    }

    private AndroidLauncher start(boolean storeAppInstalled) {
        if (storeAppInstalled) {
            PackageInfo store = new PackageInfo();
            store.packageName = STORE_APP;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        }
        // setup() runs the activity through create, start and resume, so the launch event is
        // already logged and isResumed is set when this returns.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        return controller.get();
    }

    /** The next started activity: ACTION_VIEW on that link with the three flags. */
    private static void assertViewStarted(ShadowActivity activity, String url) {
        Intent intent = activity.getNextStartedActivity();
        assertNotNull("nothing started for " + url, intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        // Masking keeps only the three expected bits; for example FLAGS plus
        // FLAG_ACTIVITY_CLEAR_TOP still equals FLAGS after the AND.
        assertEquals(FLAGS, intent.getFlags() & FLAGS);
    }

    @Test
    public void startLaysOutGameAndBannerAndLogsLaunch() {
        AndroidLauncher launcher = start(false);

        // The launcher's RelativeLayout is the first child of the content frame; it holds the game
        // view first and the AdView second, so the banner is drawn above the game.
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertFalse(layout.getChildAt(0) instanceof AdView);
        assertTrue(layout.getChildAt(1) instanceof AdView);
        // Both children carry ALIGN_PARENT_BOTTOM, the game view as well as the banner.
        for (int i = 0; i < 2; i++) {
            View child = layout.getChildAt(i);
            int[] rules = ((RelativeLayout.LayoutParams) child.getLayoutParams()).getRules();
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        }
        assertTrue(launcher.getApplicationListener() instanceof GameApp);
        assertNotEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The two reporters get the same launch attributes with different types: Answers receives
        // QA_Cheats as the string "false", Firebase as a boolean, so each map is compared
        // separately rather than through inBoth.
        assertEquals(Map.of("Downloaded_From", "PLAY_STORE", "QA_Cheats", "false", "Version_Name", "1.1.2"),
                answers("GAME_LAUNCHED"));
        assertEquals(Map.of("Downloaded_From", "PLAY_STORE", "QA_Cheats", false, "Version_Name", "1.1.2"),
                firebase("GAME_LAUNCHED"));
        // Logged because start(false) leaves the store package unknown; the attribute names the
        // package that was looked for.
        inBoth("APP_NOT_FOUND_E", Map.of("Application_Package", STORE_APP));

        assertTrue(AndroidLauncher.isResumed);
        // Pausing clears the static flag that the messaging service reads to decide whether to
        // post notifications.
        controller.pause();
        assertFalse(AndroidLauncher.isResumed);
    }

    @Test
    public void levelStartAndEndGoToBothReporters() {
        AndroidLauncher launcher = start(false);
        launcher.reportLevelStart(GameMode.CLASSIC, 2, 5, 254);
        launcher.reportLevelEnd(GameMode.ARCADE, 3, 7, 380);

        // Answers and Firebase use different event names and carry the level differently: Answers
        // as the string LevelName "254", Firebase as the int Level 254, while the other values
        // match.
        assertEquals(Map.of("Mode", "CLASSIC", "Category", 2, "CategoryLevel", 5, "LevelName", "254"),
                answers("LevelStart"));
        assertEquals(Map.of("Mode", "CLASSIC", "Category", 2, "CategoryLevel", 5, "Level", 254),
                firebase("LEVEL_START"));
        assertEquals(Map.of("Mode", "ARCADE", "Category", 3, "CategoryLevel", 7, "LevelName", "380"),
                answers("LevelEnd"));
        assertEquals(Map.of("Mode", "ARCADE", "Category", 3, "CategoryLevel", 7, "Level", 380),
                firebase("LEVEL_END"));
    }

    @Test
    public void shareOpensChooserWithWebLinkEvenWithStoreApp() {
        AndroidLauncher launcher = start(true);
        launcher.shareApp();

        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Word Search Mania", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only checks that the link appears followed by a space; the rest of the message text is
        // not pinned down.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(WEB_DETAILS + " "));
        inBoth("SHARE_CLICKED", Map.of("Platform", "Android", "URL", WEB_DETAILS));
    }

    @Test
    public void rateAndMoreGamesOpenWebPagesWithoutStoreApp() {
        AndroidLauncher launcher = start(false);
        launcher.rateApp();
        assertViewStarted(shadowOf(launcher), WEB_DETAILS);
        inBoth("RATE_GAME_CLICKED", Map.of("Platform", "Android", "URL", WEB_DETAILS));

        launcher.openMoreGames();
        // firebase() also asserts exactly one such event, so a second click logged by the launcher
        // would fail here.
        String moreGames = (String) firebase("MORE_GAMES_CLICKED").get("URL");
        // The message argument shows the URL found when the prefix check fails.
        assertTrue(moreGames, moreGames.startsWith(WEB_DEV) && moreGames.length() > WEB_DEV.length());
        assertViewStarted(shadowOf(launcher), moreGames);
        inBoth("MORE_GAMES_CLICKED", Map.of("Platform", "Android", "URL", moreGames));
    }

    @Test
    public void rateAndMoreGamesOpenStoreAppWhenInstalled() {
        AndroidLauncher launcher = start(true);
        assertEquals(0, count("APP_NOT_FOUND_E"));
        launcher.rateApp();
        assertViewStarted(shadowOf(launcher), "market://details?id=" + PKG);

        launcher.openMoreGames();
        String moreGames = (String) firebase("MORE_GAMES_CLICKED").get("URL");
        assertTrue(moreGames, moreGames.startsWith("market://dev?id=") && moreGames.length() > 16);
        assertViewStarted(shadowOf(launcher), moreGames);
    }

    @Test
    public void unhandledStoreLinkIsLoggedAndWebPageTriedOnce() {
        AndroidLauncher launcher = start(true);
        // With activity checking on, Robolectric throws ActivityNotFoundException from
        // startActivity when no activity resolves the intent, which is how the launcher's failure
        // path is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // Nothing handles either link: the failure is logged and nothing escapes or starts.
        launcher.openMoreGames();
        Map<String, Object> failure = firebase("MORE_GAMES_CLICKED_E");
        assertTrue(failure.toString(), ((String) failure.get("URL")).startsWith("market://dev?id="));
        assertTrue(failure.containsKey("Exception"));
        // Answers gets the failure under the plain event name with an added Exception attribute,
        // while Firebase gets a separate _E event; the URL must match the one Firebase logged.
        assertTrue(Answers.getRecordedEvents().stream().anyMatch(e -> e.name.equals("MORE_GAMES_CLICKED")
                && e.attributes.get("URL").equals(failure.get("URL")) && e.attributes.containsKey("Exception")));
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // A browser takes the web page only: the rate link falls back to it, once.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        web.addDataAuthority("play.google.com", null);
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(browser, web);
        launcher.rateApp();

        // The market link still fails first, and its failure is logged before the web page is
        // tried.
        Map<String, Object> rateFailure = firebase("RATE_GAME_CLICKED_E");
        assertEquals("market://details?id=" + PKG, rateFailure.get("URL"));
        assertEquals("Android", rateFailure.get("Platform"));
        assertTrue(rateFailure.containsKey("Exception"));
        Intent fallback = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals(WEB_DETAILS, fallback.getDataString());
        // Only one start came from rateApp: the fallback is not retried and the market link did
        // not also start.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
