/*
 * Keeps the selected puzzle category index in one static field that screens read and write.
 */
package com.calrator.wordcross.screens;

public final class LevelState {
    private static int currentCategory;

    public static final int getCurrentCategory() {
        return currentCategory;
    }

    public static final void setCurrentCategory(int i) {
        currentCategory = i;
    }
}
