/*
 * A static holder, shared by the whole process, for the chosen game mode (classic by default),
 * level and puzzle index. GameScreen reads the mode and level for its label, countdown and level
 * report.
 */
package com.calrator.wordcross.screens;

import com.calrator.wordcross.model.GameMode;

public final class GameSettings {

	public static GameMode mode = GameMode.CLASSIC;
	/**
	 * Zero-based: GameScreen adds one for both the label and the reported level number.
	 */
	public static int level;
	public static int puzzleIndex;

	public static final int getPuzzleIndex() {
		return puzzleIndex;
	}

	public static final void setPuzzleIndex(int puzzleIndex) {
		GameSettings.puzzleIndex = puzzleIndex;
	}

	public static final void setMode(GameMode mode) {
		GameSettings.mode = mode;
	}

	public static final int getLevel() {
		return level;
	}

	public static final void setLevel(int level) {
		GameSettings.level = level;
	}

	public static final GameMode getMode() {
		return mode;
	}
}
