/*
 * Holds a puzzle's type string together with its word array. The array is kept as passed and
 * returned as the same reference.
 */
package com.calrator.wordcross.model;

import java.util.Arrays;

public final class PuzzleData {
    private final String[] words;
    private final String puzzleType;

    public PuzzleData(String puzzleType, String[] list) {
        this.puzzleType = puzzleType;
        this.words = list;
    }

    public final String[] getWords() {
        return this.words;
    }

    public final String getPuzzleType() {
        return this.puzzleType;
    }

    @Override
    public String toString() {
        // For example, "Animals" with {"CAT", "DOG"} prints "Animals And Contains [CAT, DOG]".
        return this.puzzleType + " And Contains " + Arrays.toString(this.words);
    }
}
