/*
 * Holds process-wide static settings: a flag that stays false until setEnabled changes it, and a
 * store value fixed to PLAY_STORE.
 */
package com.calrator.wordcross;

import com.shared.platform.Store;

public final class StoreConfig {
    private static boolean enabled;

    private static final Store store = Store.PLAY_STORE;

    public static final void setEnabled(boolean enabled) {
        StoreConfig.enabled = enabled;
    }

    public static final boolean isEnabled() {
        return StoreConfig.enabled;
    }

    public static final Store getStore() {
        return store;
    }
}
