package com.shared.platform;

/**
 * The app store the game is distributed through.
 */
public enum Store {
    PLAY_STORE("com.android.vending");

    private final String appPackage;

    Store(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The package name of the store's own app on the device. */
    public String getAppPackage() {
        return appPackage;
    }
}
