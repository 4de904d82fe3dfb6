/*
 * Names each sound effect with a base file name; SoundManager adds the path and extension and
 * indexes loaded sounds by ordinal, so declaration order matters.
 */
package com.calrator.wordcross;

public enum SoundEffect {
    BUTTON_COMMON("click"),
    CORRECT("correct"),
    WRONG("wrong"),
    TICK("tick"),
    LEVEL_UP("levelup"),
    NEW_GUESS("guess"),
    PUZZLE_COMPLETE("puzzlecomplete");


    private final String fileName;

    private SoundEffect(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileName() {
        return this.fileName;
    }
}
