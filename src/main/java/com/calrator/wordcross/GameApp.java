/*
 * Application entry that libGDX drives: create builds the preferences, then the assets that read
 * them, then the sound manager that needs both, and shows a loading screen. The other screens are
 * built only when initScreens runs, which also switches to the home screen, so those fields and
 * their getters return null before that. Platform actions such as rating, sharing and more games
 * go straight to the PlatformServices given at construction.
 */
package com.calrator.wordcross;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.calrator.wordcross.screens.GameScreen;
import com.calrator.wordcross.screens.HomeScreen;
import com.calrator.wordcross.screens.LevelSelectScreen;
import com.calrator.wordcross.screens.LoadingScreen;
import com.calrator.wordcross.screens.ModeSelectScreen;
import com.calrator.wordcross.settings.SettingsScreen;

public final class GameApp extends Game {
    private final PlatformServices platformServices;
    public Assets assets;
    public HomeScreen homeScreen;
    public SettingsScreen settingsScreen;
    public ModeSelectScreen modeScreen;
    public GameScreen gameScreen;
    public LevelSelectScreen levelScreen;
    public SoundManager soundManager;
    public GamePreferences prefs;
    private LoadingScreen loadingScreen;

    public GameApp(PlatformServices platformServices) {
        this.platformServices = platformServices;
    }

    @Override
    public void create() {
        // Order matters: Assets reads theme and ambience indices from prefs, and SoundManager
        // queues its sounds on the AssetManager owned by assets.
        this.prefs = new GamePreferences();
        this.assets = new Assets(prefs);
        this.soundManager = new SoundManager(prefs, assets);
        this.loadingScreen = new LoadingScreen(this, false);

        setScreen(loadingScreen);

        // Catching BACK stops the Android back key from closing the app by default, leaving it for
        // the screens to handle.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    public final void exitApp() {
        Gdx.app.exit();
    }

    public final Assets getAssets() {
        return this.assets;
    }

    @Override
    public void dispose() {
        assets.dispose();
    }

    public final GameScreen getGameScreen() {
        return this.gameScreen;
    }

    public final HomeScreen getHomeScreen() {
        return this.homeScreen;
    }

    public final LevelSelectScreen getLevelScreen() {
        return this.levelScreen;
    }

    public final ModeSelectScreen getModeScreen() {
        return this.modeScreen;
    }

    public final PlatformServices getPlatformServices() {
        return this.platformServices;
    }

    public final GamePreferences getPrefs() {
        return this.prefs;
    }

    public final SettingsScreen getSettingsScreen() {
        return this.settingsScreen;
    }

    public final SoundManager getSoundManager() {
        return this.soundManager;
    }

    /**
     * Creates all five screens at once and shows home; calling it again replaces every screen
     * instance with a new one.
     */
    public final void initScreens() {
        this.homeScreen = new HomeScreen(this, false);
        this.settingsScreen = new SettingsScreen(this, true);
        this.modeScreen = new ModeSelectScreen(this, true);
        this.levelScreen = new LevelSelectScreen(this, true);
        this.gameScreen = new GameScreen(this, true);

        setScreen(this.homeScreen);
    }

    public final void moreGamesViaPlatform() {
        platformServices.openMoreGames();
    }

    public final void rateViaPlatform() {
        platformServices.rateApp();
    }

    public final void shareViaPlatform() {
        platformServices.shareApp();
    }
}
