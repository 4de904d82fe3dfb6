// Stands in for the phone: starts the real GameApp on libGDX's desktop backend, with platform
// services that print each call.
package com.calrator.wordcross.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.PlatformServices;
import com.calrator.wordcross.model.GameMode;

/**
 * Runs the game in a 480 by 800 desktop window, where each platform call only prints its name and
 * arguments, and isAdReady and showRewardedAd always return false.
 */
public final class DesktopLauncher implements PlatformServices {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word Search");
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new GameApp(new DesktopLauncher()), config);
    }

    private static void print(String call, Object... args) {
        System.out.println(call + java.util.Arrays.toString(args));
    }

    @Override public void setBannerVisible(boolean isFullReload, boolean visible) { print("setBannerVisible", isFullReload, visible); }
    @Override public void reportLevelEnd(GameMode mode, int category, int level, int levelNumber) { print("reportLevelEnd", mode, category, level, levelNumber); }
    @Override public void openMoreGames() { print("openMoreGames"); }
    @Override public void reportLevelStart(GameMode mode, int category, int level, int levelNumber) { print("reportLevelStart", mode, category, level, levelNumber); }
    @Override public boolean isAdReady() { print("isAdReady"); return false; }
    @Override public void showInterstitial() { print("showInterstitial"); }
    @Override public void shareApp() { print("shareApp"); }
    @Override public void rateApp() { print("rateApp"); }
    @Override public void loadRewardVideo() { print("loadRewardVideo"); }
    @Override public boolean showRewardedAd(boolean forExtraTime) { print("showRewardedAd", forExtraTime); return false; }
}
