package com.calrator.wordcross;

import b.b.a.a_2;

/**
 * Static store settings; enabled is false until setEnabled is called.
 */
public final class StoreConfig {
    private static boolean enabled;

    private static final a_2 store = a_2.PLAY_STORE;

    public static final void setEnabled(boolean enabled) {
        StoreConfig.enabled = enabled;
    }

    public static final boolean isEnabled() {
        return StoreConfig.enabled;
    }

    public static final a_2 getStore() {
        return store;
    }
}
