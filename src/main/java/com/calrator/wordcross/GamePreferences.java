/*
 * Keeps game settings and per-category level progress in a libGDX Preferences store under a fixed
 * name. The constructor reads each key with a default and passes it to the matching setter, which
 * writes it back, flushes, and for most keys also updates a cached field that the getters return.
 * Every setter flushes at once, so each change is persisted as soon as it is made. Language,
 * timer, shape and high score are only written, with no getter in this class.
 */
package com.calrator.wordcross;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class GamePreferences {

    private final Preferences preferences;

    /**
     * One entry per category id, so ids 0 to 74 are valid; each is stored under the key level plus
     * the id, for example level3.
     */
    private int levelProgress[] = new int[75];

    /**
     * The initial 1 is replaced in the constructor by the stored theme, which defaults to 0.
     */
    private int themeIndex = 1;
    private int ambienceIndex;
    private boolean soundEnabled;
    private boolean borderEnabled;
    private float shapeScale = 1f;

    private int hintCount;
    private boolean toDoDialogShown;
    public GamePreferences() {
        this.preferences = Gdx.app.getPreferences("com.calrator.wordsearchmania");
        // Set before any key is read; setSoundEnabled then replaces it with the stored value, true
        // when absent.
        soundEnabled = true;

        // With an empty store this sequence yields theme 0, ambience 0, sound on, border off,
        // shape scale 1 and 5 hints, and writes each of those values back.
        setLanguage(this.preferences.getInteger("lang", 0));
        setSoundEnabled(this.preferences.getBoolean("sound", true));
        setTimerEnabled(this.preferences.getBoolean("timer", false));
        setToDoDialogShown(this.preferences.getBoolean("tododialog", false));
        setTheme(this.preferences.getInteger("theme", 0));
        setAmbience(this.preferences.getInteger("ambience",0));
        setBorderEnabled(this.preferences.getBoolean("border", false));
        setShape(this.preferences.getInteger("shape", 0));
        setShapeScale(this.preferences.getFloat("shapeScale", 1f));
        for (int i = 0, max = levelProgress.length; i < max; i++) {
            levelProgress[i] = this.preferences.getInteger("level" + i, 0);
        }
        setHighScore(this.preferences.getInteger("highScore", 0));
        setHintCount(this.preferences.getInteger("hint", 5));


    }
    public final int getAmbience() {
        return this.ambienceIndex;
    }

    public final int getHintCount() {
        return this.hintCount;
    }

    /**
     * A categoryId outside 0 to 74 throws ArrayIndexOutOfBoundsException; categories never saved
     * read 0.
     */
    public final int getLevel(int categoryId) {
        return levelProgress[categoryId];
    }

    public final float getShapeScale() {
        return this.shapeScale;
    }

    public final int getTheme() {
        return this.themeIndex;
    }

    /**
     * Treats zero and any negative count as having no hints.
     */
    public final boolean hasHints() {
        return this.hintCount > 0;
    }

    public final boolean isBorderEnabled() {
        return this.borderEnabled;
    }

    public final boolean isSoundEnabled() {
        return this.soundEnabled;
    }

    public final boolean isToDoDialogShown() {
        return this.toDoDialogShown;
    }

    public final void setAmbience(int ambiId) {
        this.preferences.putInteger("ambience", ambiId);
        this.preferences.flush();
        this.ambienceIndex = ambiId;
    }

    public final void setBorderEnabled(boolean enabled) {
        this.preferences.putBoolean("border", enabled);
        this.preferences.flush();
        this.borderEnabled = enabled;
    }

    public final void setHintCount(int count) {
        this.preferences.putInteger("hint", count);
        this.preferences.flush();
        this.hintCount = count;
    }

    /**
     * The level value comes first and the category second; both the cached array and the stored
     * key are updated.
     */
    public final void setLevel(int levelId, int categoryId) {
        levelProgress[categoryId] = levelId;
        preferences.putInteger("level" + categoryId, levelId);
        preferences.flush();
    }

    private  final void setHighScore(int value) {
        this.preferences.putInteger("highScore", value);
        this.preferences.flush();
    }

    private final void setLanguage(int langId) {
        this.preferences.putInteger("lang", langId);
        this.preferences.flush();
    }

    public final void setShape(int shape) {
        this.preferences.putInteger("shape", shape);
        this.preferences.flush();
    }

    public final void setShapeScale(float value) {
        this.preferences.putFloat("shapeScale", value);
        this.preferences.flush();
        this.shapeScale = value;
    }

    public final void setSoundEnabled(boolean enabled) {
        this.preferences.putBoolean("sound", enabled);
        this.preferences.flush();
        this.soundEnabled = enabled;
    }

    private final void setTimerEnabled(boolean enabled) {
        this.preferences.putBoolean("timer", enabled);
        this.preferences.flush();
    }
    public final void setTheme(int themeId) {
        this.preferences.putInteger("theme", themeId);
        this.preferences.flush();
        this.themeIndex = themeId;
    }

    public final void setToDoDialogShown(boolean enabled) {
        this.preferences.putBoolean("tododialog", enabled);
        this.preferences.flush();
        this.toDoDialogShown = enabled;
    }
}
