package com.calrator.wordcross.screens;

/**
 * Static puzzle index set on the mode screen; 0 until then.
 */
public final class LevelState {
    private static int currentLevel;

    public static final int getCurrentLevel() {
        return currentLevel;
    }

    public static final void setCurrentLevel(int i) {
        currentLevel = i;
    }
}
