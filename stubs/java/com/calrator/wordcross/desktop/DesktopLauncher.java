// Stands in for the phone: starts the real GameApp on libGDX's desktop backend, with platform
// services that print each call.
package com.calrator.wordcross.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.PlatformServices;
import com.calrator.wordcross.model.GameMode;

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

    @Override public void applySettings(boolean enableAds, boolean isTest) { print("applySettings", enableAds, isTest); }
    @Override public void clearTile(GameMode mode, int category, int level, int row) { print("clearTile", mode, category, level, row); }
    @Override public void exitApp() { print("exitApp"); }
    @Override public void highlightTile(GameMode mode, int category, int level, int row) { print("highlightTile", mode, category, level, row); }
    @Override public boolean isAdReady() { print("isAdReady"); return false; }
    @Override public void onReady() { print("onReady"); }
    @Override public void rateApp() { print("rateApp"); }
    @Override public void shareApp() { print("shareApp"); }
    @Override public void showInterstitial() { print("showInterstitial"); }
    @Override public boolean showRewardedAd(boolean flag) { print("showRewardedAd", flag); return false; }
}
