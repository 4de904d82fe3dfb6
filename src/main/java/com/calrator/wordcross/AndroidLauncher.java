/*
 * Connects the libGDX game to Android: onCreate builds the screen, and the PlatformServices
 * methods pass the game's ad, link and analytics requests on to helpers. onCreate creates the
 * Firebase instance, the GameLinks helper, the game view and then the ad controller, so the other
 * methods assume onCreate has run. Lifecycle callbacks are forwarded to the ad controller, and
 * onPause and onResume also update the static isResumed flag. Level start and end are each
 * reported to both Answers and Firebase with the same values.
 */
package com.calrator.wordcross;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.calrator.wordcross.ads.AdController;
import com.calrator.wordcross.ads.AdMobHelper;
import com.calrator.wordcross.model.GameMode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.shared.platform.AnalyticsEvent;

import io.fabric.sdk.android.Fabric;

public class AndroidLauncher extends AndroidApplication implements PlatformServices {
	private AdController adController;
	private GameLinks linkHandler;
	private FirebaseAnalytics analytics;

	/**
	 * Static, so it can be read without a launcher reference; false until the first onResume, then
	 * cleared by onPause and set again by onResume.
	 */
	public static boolean isResumed;

	@Override
	public void showInterstitial() {
		adController.showInterstitial();
	}

	@Override
	public void reportLevelStart(GameMode mode, int category, int level, int levelNumber) {
		// Answers gets the level number only as the level name string (levelNumber 12 becomes
		// "12"), while Mode, Category and CategoryLevel go in as custom attributes.
		Answers answers = Answers.getInstance();
		LevelStartEvent event = new LevelStartEvent()
				.putCustomAttribute("Mode", mode.name())
				.putCustomAttribute("Category", category)
				.putCustomAttribute("CategoryLevel", level);
		event.putLevelName(String.valueOf(levelNumber));
		answers.logLevelStart(event);
		Bundle bundle = new Bundle();
		bundle.putString("Mode", mode.name());
		bundle.putInt("Category", category);
		bundle.putInt("CategoryLevel", level);
		// The level number is reported to Firebase under the key Level, next to CategoryLevel.
		bundle.putInt("Level", levelNumber);
		analytics.logEvent(AnalyticsEvent.LEVEL_START.name(), bundle);
	}

	@Override
	public void setBannerVisible(boolean isFullReload, boolean visible) {
		adController.setBannerVisible(isFullReload, visible);
	}

	@Override
	public boolean showRewardedAd(boolean forExtraTime) {
		return adController.showRewardVideo(forExtraTime);
	}

	@Override
	public void reportLevelEnd(GameMode mode, int category, int level, int levelNumber) {
		// Mirrors reportLevelStart with end events; the Firebase event name comes from
		// AnalyticsEvent.LEVEL_END.
		Answers answers = Answers.getInstance();
		LevelEndEvent event = new LevelEndEvent()
				.putCustomAttribute("Mode", mode.name())
				.putCustomAttribute("Category", category)
				.putCustomAttribute("CategoryLevel", level);
		event.putLevelName(String.valueOf(levelNumber));
		answers.logLevelEnd(event);
		Bundle bundle = new Bundle();
		bundle.putString("Mode", mode.name());
		bundle.putInt("Category", category);
		bundle.putInt("CategoryLevel", level);
		bundle.putInt("Level", levelNumber);
		analytics.logEvent(AnalyticsEvent.LEVEL_END.name(), bundle);
	}

	@Override
	public boolean isAdReady() { return adController.isRewardReady(); }

	@Override
	public void openMoreGames() {
		// This will only open more apps
		linkHandler.openMoreGames();
	}

	@Override
	public void shareApp() {
		linkHandler.shareGame();
	}

	@Override
	public void rateApp() {
		linkHandler.openRateGame();
	}

	@Override
	public void loadRewardVideo() {
		adController.loadRewardVideo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Analytics
		Fabric.with(this, new Crashlytics());
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
		));
		// Initialize services
		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
		configuration.useImmersiveMode = true;
		// analytics must exist before GameLinks is built, because its constructor may log an
		// app-not-found event through it.
		analytics = FirebaseAnalytics.getInstance(this);
		linkHandler = new GameLinks(this, analytics);
		// Initialize game
		GameApp game = new GameApp(this);
		// The game view fills the width, takes its own height and sits at the bottom centre of the
		// full-screen RelativeLayout, which the ad controller later shares for the banner.
		View gameView = initializeForView(game, configuration);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		gameView.setLayoutParams(params);
		layout.addView(gameView);
		// Ads
		adController = new AdMobHelper(this, game, analytics);
		adController.attachBanner(layout);
		setContentView(layout);
		// Set before logLaunch, so the launch event reports the flag value set here.
		StoreConfig.setEnabled(false);
		linkHandler.logLaunch();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adController.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adController.pause();
		isResumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		adController.resume();
		isResumed = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		adController.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		adController.onStop();
	}
}
