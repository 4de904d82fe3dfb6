/*
 * Opens store pages and the share sheet for the game, and records each attempt in both Answers and
 * Firebase. The constructor picks a StoreLinks set once, based on whether the configured store's
 * app package is installed, and every action reads its URL from that set. openMoreGames,
 * openRateGame and shareGame each log a click event and start an activity. On failure they log an
 * event suffixed with _E, rebuild the links as if the store app were absent, and start the
 * fallback only if some activity resolves its intent. A second failure is logged to Answers only.
 */
package com.calrator.wordcross;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.shared.platform.AnalyticsEvent;
import com.shared.platform.StoreLinkFactory;
import com.shared.platform.StoreLinks;

class GameLinks {
    private final Activity activity;
    private final FirebaseAnalytics analytics;
    /**
     * Built once in the constructor; the fallback links in each action are created fresh and never
     * stored here.
     */
    private final StoreLinks links;

    GameLinks(Activity activity, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.analytics = analytics;
        // analytics is assigned before this call because isAppInstalled, run while building the
        // links, may log through it.
        links = StoreLinkFactory.create(
                StoreConfig.getStore(),
                isAppInstalled(StoreConfig.getStore().getAppPackage(), this.activity),
                activity.getPackageName()
        );
    }

    /**
     * The resource app name becomes the subject, and the body wraps the URL between a
     * recommendation line and blank lines, so the text ends with the URL, a space and two
     * newlines.
     */
    private Intent buildShareIntent(String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this game\n\n" +
                url + " \n\n");
        return share;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is the only
     * path that returns false; that path also logs APP_NOT_FOUND with an _E suffix to both
     * analytics services.
     */
    private boolean isAppInstalled(String package_name, Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.APP_NOT_FOUND.name() + "_E")
                    .putCustomAttribute("Application_Package", package_name));
            Bundle bundle = new Bundle();
            bundle.putString("Application_Package", package_name);
            analytics.logEvent(AnalyticsEvent.APP_NOT_FOUND.name() + "_E", bundle);
            return false;
        }
    }

    private int getIntentFlags() {
        // From Lollipop on, FLAG_ACTIVITY_NEW_DOCUMENT opens the target as its own document; older
        // versions get FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET instead. NO_HISTORY and MULTIPLE_TASK
        // are added in both cases, so the opened page is dropped from the back stack once the user
        // leaves it.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT :
            Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        return flags |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
    }

    /**
     * Reports the store the build targets, the current StoreConfig enabled flag and a fixed
     * version name; Answers receives the flag as the string "true" or "false", while Firebase
     * receives it as a boolean.
     */
    void logLaunch() {
        Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.GAME_LAUNCHED.name())
                .putCustomAttribute("Downloaded_From", StoreConfig.getStore().name())
                .putCustomAttribute("QA_Cheats", String.valueOf(StoreConfig.isEnabled()))
                .putCustomAttribute("Version_Name", "1.1.2"));
        Bundle bundle = new Bundle();
        bundle.putString("Downloaded_From", StoreConfig.getStore().name());
        bundle.putBoolean("QA_Cheats", StoreConfig.isEnabled());
        bundle.putString("Version_Name", "1.1.2");
        analytics.logEvent(AnalyticsEvent.GAME_LAUNCHED.name(), bundle);
    }

    void openMoreGames() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.getMoreGamesUrl()));
            intent.addFlags(getIntentFlags());
            // The click is logged before startActivity, so a failed start produces both this event
            // and the _E event from the catch block.
            Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name())
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getMoreGamesUrl()));
            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getMoreGamesUrl());
            analytics.logEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name(), bundle);
            activity.startActivity(intent);
        } catch(ActivityNotFoundException ex) {
            Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name())
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getMoreGamesUrl())
                    .putCustomAttribute("Exception", ex.getMessage()));
            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getMoreGamesUrl());
            bundle.putString("Exception", ex.getMessage());
            analytics.logEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name() + "_E", bundle);
            // Retry with links that do not rely on the store app
            StoreLinks fallbackLinks = StoreLinkFactory.create(StoreConfig.getStore(), false, activity.getPackageName());
            // The fallback intent is started without the flags from getIntentFlags.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackLinks.getMoreGamesUrl()));
            // resolveActivity returns null when no installed activity handles the fallback URL;
            // then nothing opens and nothing more is logged.
            if(intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex2) {
                    // This second failure goes to Answers only, with the message under Exception2;
                    // Firebase gets no event for it.
                    Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name())
                            .putCustomAttribute("Platform", Gdx.app.getType().name())
                            .putCustomAttribute("URL", fallbackLinks.getMoreGamesUrl())
                            .putCustomAttribute("Exception2", ex2.getMessage()));
                }
            }
        }
    }

    void openRateGame() {
        try {
            // Follows the same flow as openMoreGames with the rate URL, except that the flags are
            // added after logging, just before startActivity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.getRateUrl()));
            Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.RATE_GAME_CLICKED.name())
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getRateUrl()));
            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getRateUrl());
            analytics.logEvent(AnalyticsEvent.RATE_GAME_CLICKED.name(), bundle);
            intent.addFlags(getIntentFlags());
            activity.startActivity(intent);
        } catch(ActivityNotFoundException ex) {
            Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.RATE_GAME_CLICKED.name())
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getRateUrl())
                    .putCustomAttribute("Exception", ex.getMessage()));
            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getRateUrl());
            bundle.putString("Exception", ex.getMessage());
            analytics.logEvent(AnalyticsEvent.RATE_GAME_CLICKED.name() + "_E", bundle);
            // Retry with links that do not rely on the store app
            StoreLinks fallbackLinks = StoreLinkFactory.create(StoreConfig.getStore(), false, activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackLinks.getRateUrl()));
            if(intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex2) {
                    Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.RATE_GAME_CLICKED.name())
                            .putCustomAttribute("Platform", Gdx.app.getType().name())
                            .putCustomAttribute("URL", fallbackLinks.getRateUrl())
                            .putCustomAttribute("Exception2", ex2.getMessage()));
                }
            }
        }
    }

    void shareGame() {
        try {
            // Unlike the other two actions, the intent is wrapped in a chooser titled Share via,
            // and the catch takes any Exception rather than only ActivityNotFoundException.
            Intent intent = buildShareIntent(links.getShareUrl());
            Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.SHARE_CLICKED.name())
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getShareUrl()));
            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getShareUrl());
            analytics.logEvent(AnalyticsEvent.SHARE_CLICKED.name(), bundle);
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch(Exception ex) {
            Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.SHARE_CLICKED.name())
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getShareUrl())
                    .putCustomAttribute("Exception", ex.getMessage()));
            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getShareUrl());
            bundle.putString("Exception", ex.getMessage());
            analytics.logEvent(AnalyticsEvent.SHARE_CLICKED.name() + "_E", bundle);
            // Retry with links that do not rely on the store app
            StoreLinks fallbackLinks = StoreLinkFactory.create(StoreConfig.getStore(), false, activity.getPackageName());
            Intent intent = buildShareIntent(fallbackLinks.getShareUrl());
            // The check runs on the ACTION_SEND intent itself, so the chooser is shown only when
            // at least one app accepts plain text.
            if(intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(Intent.createChooser(intent, "Share via"));
                } catch (ActivityNotFoundException ex2) {
                    // The inner catch handles only ActivityNotFoundException, and like the other
                    // actions it logs this second failure to Answers only.
                    Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.SHARE_CLICKED.name())
                            .putCustomAttribute("Platform", Gdx.app.getType().name())
                            .putCustomAttribute("URL", fallbackLinks.getShareUrl())
                            .putCustomAttribute("Exception2", ex2.getMessage()));
                }
            }
        }
    }
}
