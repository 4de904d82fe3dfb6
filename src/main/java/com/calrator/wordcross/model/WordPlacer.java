/*
 * Builds a word-search puzzle on an 11 x 11 board of tiles and later colours the words the player
 * finds. The constructor strips whitespace from each word, places the words from last to first,
 * then fills every remaining cell with a random letter. To place one word, placeWord and
 * placeInDirection call each other: placeWord draws a direction, and placeInDirection draws start
 * cells, tests each with hasConflict and writes the word with writeWord. The shared placedCount
 * counts these tries for the current word, and each cell's locked flag marks the letters already
 * fixed. writeWord stores the start and direction on the Word so highlight can walk the same
 * cells.
 */
package com.calrator.wordcross.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.calrator.wordcross.grid.LetterTile;
import com.calrator.wordcross.grid.Word;
import com.calrator.wordcross.grid.WordGrid;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WordPlacer {

    /**
     * Its cell list is read as 121 tiles in row-major order by cellAt.
     */
    private final WordGrid board;
    /**
     * Number of start draws per direction, counting the sixth draw that is thrown away untested.
     */
    private final int maxAttempts;
    /**
     * Cap on placeWord calls for one word; going past it makes the constructor clear the board and
     * start over.
     */
    private final int maxRetries;
    /**
     * Reset to 0 before each word. placeWord increments it even on the call it refuses, so a value
     * of maxRetries + 1 marks a word that could not be placed.
     */
    private int placedCount;

    /**
     * All placement happens here, so a finished, fully lettered board exists once construction
     * returns.
     */
    public WordPlacer(WordGrid board, List<Word> words) {
        this.board = board;
        this.maxAttempts = 6;
        this.maxRetries = 100;
        // Guesses must be set before any placement, because hasConflict, placeInDirection and
        // writeWord all use the guess length and letters.
        Iterator<Word> it = words.iterator();
        while (it.hasNext()) {
            removeSpaces(it.next());
        }
        // Placement runs on a reversed list, so the last word in the caller's list is placed
        // first.
        List<Word> order = CollectionsKt.reversed(words);
        for (int n = 0; n < order.size(); n++) {
            placedCount = 0;
            placeWord(order.get(n));
            // A word that found no room in maxRetries directions starts the board over: every cell
            // is unlocked and every word is placed again.
            if (placedCount > maxRetries) {
                for (LetterTile cell : board.getCells()) cell.setLocked(false);
                // Setting n to -1 lets the loop's n++ bring it back to 0, so the whole list is
                // placed again from its first entry. Letters of the old words stay in the labels,
                // but they are unlocked, so hasConflict ignores them and later writes overwrite
                // them.
                n = -1;
            }
        }
        // Fill every cell not used by a word with a random letter A-Z.
        List<LetterTile> freeCells = new ArrayList<>();
        // Only cells left unlocked here belong to no word, since writeWord locks every cell it
        // writes.
        for (LetterTile cell : board.getCells()) {
            if (!cell.isLocked()) {
                freeCells.add(cell);
            }
        }
        for (LetterTile letterTile : freeCells) {
            // MathUtils.random(start, end) includes both ends, so 65 through 90 gives all 26
            // letters.
            String letter = String.valueOf((char) MathUtils.random(65, 90));
            letterTile.setText(letter);
            letterTile.getLabel().setText(letter);
            // Locking the filler as well leaves every cell on the board locked once construction
            // finishes.
            letterTile.setLocked(true);
        }
    }

    // Cells are stored row by row on an 11 x 11 board.
    private final LetterTile cellAt(int row, int column) {
        // For example, row 2, column 3 gives index 25. No bounds check is made, and a column
        // outside 0..10 lands on a neighbouring row, so callers must keep every step in range.
        return this.board.getCells().get((row * 11) + column);
    }

    /**
     * Returns true when the word cannot start at (row, column) in the given direction. Straight
     * directions are not bounds-checked here; they rely on placeInDirection drawing starts that
     * keep every letter within 0..10.
     */
    private final boolean hasConflict(int row, int column, Word word, Direction direction) {
        // Each letter is tested at its own offset along the direction's step, the same step
        // writeWord uses.
        int length = word.getGuess().length();
        int offset;
        switch (direction) {
            case HORIZONTAL:
                for (offset = 0; offset < length; offset++) {
                    LetterTile cell = cellAt(row, column + offset);
                    // A locked cell whose label already shows the same letter is allowed, so words
                    // can cross on a shared letter. For example, "CAT" can pass over a locked "A"
                    // at offset 1. Unlocked cells never conflict, whatever they show.
                    if (cell.isLocked() && !cell.getLabel().getText().toString().equals(String.valueOf(word.getGuess().charAt(offset)))) {
                        return true;
                    }
                }
                // Leaving the switch with break reaches the final return false, meaning no
                // conflict.
                break;
            case HORIZONTAL_REVERSE:
                for (offset = 0; offset < length; offset++) {
                    LetterTile cell = cellAt(row, column - offset);
                    if (cell.isLocked() && !cell.getLabel().getText().toString().equals(String.valueOf(word.getGuess().charAt(offset)))) {
                        return true;
                    }
                }
                break;
            case VERTICAL:
                for (offset = 0; offset < length; offset++) {
                    LetterTile cell = cellAt(row + offset, column);
                    if (cell.isLocked() && !cell.getLabel().getText().toString().equals(String.valueOf(word.getGuess().charAt(offset)))) {
                        return true;
                    }
                }
                break;
            case VERTICAL_REVERSE:
                for (offset = 0; offset < length; offset++) {
                    LetterTile cell = cellAt(row - offset, column);
                    if (cell.isLocked() && !cell.getLabel().getText().toString().equals(String.valueOf(word.getGuess().charAt(offset)))) {
                        return true;
                    }
                }
                break;
            case DIAGONAL_DOWNWARD:
                // Diagonal starts are bounds-checked here, and an out-of-range start counts as a
                // conflict so the caller draws again. For a 5-letter word, DIAGONAL_DOWNWARD needs
                // row >= 4 and column <= 6.
                if (row - (length - 1) >= 0) {
                    if (column + (length - 1) <= 10) {
                        for (offset = 0; offset < length; offset++) {
                            // This direction moves up one row and right one column per letter,
                            // matching writeWord's step for DIAGONAL_DOWNWARD.
                            LetterTile cell = cellAt(row - offset, column + offset);
                            if (cell.isLocked() && !cell.getLabel().getText().toString().equals(String.valueOf(word.getGuess().charAt(offset)))) {
                                return true;
                            }
                        }
                        // Breaking out means every cell passed; falling through to the return
                        // below means the start was out of range.
                        break;
                    }
                }
                return true;
            case DIAGONAL_UPWARD:
                // This direction steps down and right, so for a 4-letter word both row and column
                // must be 7 or less.
                if (row + (length - 1) <= 10) {
                    if (column + (length - 1) <= 10) {
                        for (offset = 0; offset < length; offset++) {
                            LetterTile cell = cellAt(row + offset, column + offset);
                            if (cell.isLocked() && !cell.getLabel().getText().toString().equals(String.valueOf(word.getGuess().charAt(offset)))) {
                                return true;
                            }
                        }
                        break;
                    }
                }
                return true;
            case DIAGONAL_DOWNWARD_REVERSE:
                // Steps down and left: the row may rise by length - 1 and the column must have
                // length - 1 cells to its left.
                if (row + (length - 1) <= 10) {
                    if (column - (length - 1) >= 0) {
                        for (offset = 0; offset < length; offset++) {
                            LetterTile cell = cellAt(row + offset, column - offset);
                            if (cell.isLocked() && !cell.getLabel().getText().toString().equals(String.valueOf(word.getGuess().charAt(offset)))) {
                                return true;
                            }
                        }
                        break;
                    }
                }
                return true;
            case DIAGONAL_UPWARD_REVERSE:
                // Steps up and left, so both row and column must be at least length - 1.
                if (row - (length - 1) >= 0) {
                    if (column - (length - 1) >= 0) {
                        for (offset = 0; offset < length; offset++) {
                            LetterTile cell = cellAt(row - offset, column - offset);
                            if (cell.isLocked() && !cell.getLabel().getText().toString().equals(String.valueOf(word.getGuess().charAt(offset)))) {
                                return true;
                            }
                        }
                        break;
                    }
                }
                return true;
        }
        // Reached only through a break, after a whole path passed its check.
        return false;
    }

    // Tries random start cells; after maxAttempts tries the word is placed again in a new random direction.
    private final void placeInDirection(Direction direction, Word word) {
        // The range for each start is chosen so the word fits on the board: a coordinate that
        // grows per letter is drawn from 0..limit, and one that shrinks is drawn from length -
        // 1..10.
        int length = word.getGuess().length();
        // limit is the last start index from which a forward step still fits. For a 5-letter word
        // it is 6, so letters run from 6 to 10.
        int limit = 11 - length;
        int attempts = 0;
        int row;
        int column;
        switch (direction) {
            case HORIZONTAL:
                do {
                    // MathUtils.random(n) returns 0..n inclusive, so any of the 11 rows can be
                    // drawn.
                    row = MathUtils.random(10);
                    // Equals 0..limit. For a 4-letter word the column is 0..7, and the last letter
                    // lands at column 10 at most.
                    column = MathUtils.random(11 - length);
                    attempts++;
                    // The sixth draw is abandoned without being tested, so at most five starts are
                    // tried per direction. After that, placeWord picks a fresh random direction,
                    // which may be the same one again. Each retry nests another placeWord call,
                    // up to maxRetries for one word.
                    if (attempts == this.maxAttempts) {
                        placeWord(word);
                        return;
                    }
                } while (hasConflict(row, column, word, direction));
                // Only a start that passed hasConflict reaches writeWord; an abandoned run returns
                // above without writing.
                writeWord(row, column, word, direction);
                return;
            case VERTICAL:
                do {
                    column = MathUtils.random(10);
                    // Same scheme as HORIZONTAL with the axes swapped: any column, and a row that
                    // leaves room below.
                    row = MathUtils.random(11 - length);
                    attempts++;
                    if (attempts == this.maxAttempts) {
                        placeWord(word);
                        return;
                    }
                } while (hasConflict(row, column, word, direction));
                writeWord(row, column, word, direction);
                return;
            case DIAGONAL_DOWNWARD:
                do {
                    // (11 - limit) - 1 equals length - 1, so the row is length - 1..10 and
                    // climbing one row per letter stops at row 0 at most.
                    row = MathUtils.random((11 - limit) - 1, 10);
                    column = MathUtils.random(limit);
                    attempts++;
                    if (attempts == this.maxAttempts) {
                        placeWord(word);
                        return;
                    }
                } while (hasConflict(row, column, word, direction));
                writeWord(row, column, word, direction);
                return;
            case DIAGONAL_UPWARD:
                do {
                    // Both coordinates grow per letter, so both come from 0..limit.
                    row = MathUtils.random(limit);
                    column = MathUtils.random(limit);
                    attempts++;
                    if (attempts == this.maxAttempts) {
                        placeWord(word);
                        return;
                    }
                } while (hasConflict(row, column, word, direction));
                writeWord(row, column, word, direction);
                return;
            case DIAGONAL_DOWNWARD_REVERSE:
                do {
                    // The column shrinks per letter and the row grows, so the column comes from
                    // length - 1..10 and the row from 0..limit.
                    column = MathUtils.random((11 - limit) - 1, 10);
                    row = MathUtils.random(limit);
                    attempts++;
                    if (attempts == this.maxAttempts) {
                        placeWord(word);
                        return;
                    }
                } while (hasConflict(row, column, word, direction));
                writeWord(row, column, word, direction);
                return;
            case DIAGONAL_UPWARD_REVERSE:
                do {
                    // start equals length - 1. Both coordinates shrink per letter, so both are
                    // drawn from start..10.
                    int start = (11 - limit) - 1;
                    row = MathUtils.random(start, 10);
                    column = MathUtils.random(start, 10);
                    attempts++;
                    if (attempts == this.maxAttempts) {
                        placeWord(word);
                        return;
                    }
                } while (hasConflict(row, column, word, direction));
                writeWord(row, column, word, direction);
                return;
            case HORIZONTAL_REVERSE:
                do {
                    row = MathUtils.random(10);
                    // Walking left from any column in length - 1..10 ends at column 0 at most. For
                    // a 3-letter word that is columns 2..10.
                    column = MathUtils.random(length - 1, 10);
                    attempts++;
                    if (attempts == this.maxAttempts) {
                        placeWord(word);
                        return;
                    }
                } while (hasConflict(row, column, word, direction));
                writeWord(row, column, word, direction);
                return;
            case VERTICAL_REVERSE:
                do {
                    column = MathUtils.random(10);
                    // Walking up from a row in length - 1..10 keeps every letter at row 0 or
                    // below.
                    row = MathUtils.random(length - 1, 10);
                    attempts++;
                    if (attempts == this.maxAttempts) {
                        placeWord(word);
                        return;
                    }
                } while (hasConflict(row, column, word, direction));
                writeWord(row, column, word, direction);
                return;
            // A Direction not listed here returns without writing, which leaves the word unplaced
            // and its row, column and direction untouched.
            default:
                return;
        }
    }

    /**
     * Counts one try, then gives up silently once the count passes maxRetries; the constructor
     * reads placedCount to detect that.
     */
    private final void placeWord(Word word) {
        if (++this.placedCount > maxRetries) {
            return;
        }
        // The upper bound is inclusive, so every Direction value can be drawn, each with equal
        // chance, including the one that just failed.
        placeInDirection(Direction.values()[MathUtils.random(Direction.values().length - 1)], word);
    }

    /**
     * Sets the word's guess to its word with every character for which CharsKt.isWhitespace returns true dropped.
     * The guess, not the word, is what gets placed and matched on the board.
     */
    private final void removeSpaces(Word word) {
        CharSequence text = word.getWord();
        StringBuilder guess = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char character = text.charAt(i);
            if (!CharsKt.isWhitespace(character)) {
                guess.append(character);
            }
        }
        // Any earlier guess is replaced. For example, "NEW YORK" becomes "NEWYORK", with length 7.
        word.setGuess(guess.toString());
    }

    /**
     * Assumes the start was checked by hasConflict and fits on the board. Any locked cell it
     * crosses already holds the same letter, and every cell written ends up locked.
     */
    private final void writeWord(int row, int column, Word word, Direction direction) {
        int offset;
        int length = word.getGuess().length();
        // The start and direction are stored before the cells are written. highlight reads only
        // these stored values to find the word again.
        word.setColumn(column);
        word.setRow(row);
        word.setDirection(direction);
        switch (direction) {
            case HORIZONTAL:
                for (offset = 0; offset < length; offset++) {
                    LetterTile cell = cellAt(row, column + offset);
                    // Both the tile's text and its label's text are set. hasConflict compares
                    // against the label, so the two must stay equal.
                    cell.setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.getLabel().setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.setLocked(true);
                }
                return;
            case HORIZONTAL_REVERSE:
                for (offset = 0; offset < length; offset++) {
                    LetterTile cell = cellAt(row, column - offset);
                    cell.setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.getLabel().setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.setLocked(true);
                }
                return;
            case VERTICAL:
                for (offset = 0; offset < length; offset++) {
                    LetterTile cell = cellAt(row + offset, column);
                    cell.setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.getLabel().setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.setLocked(true);
                }
                return;
            case VERTICAL_REVERSE:
                for (offset = 0; offset < length; offset++) {
                    LetterTile cell = cellAt(row - offset, column);
                    cell.setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.getLabel().setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.setLocked(true);
                }
                return;
            case DIAGONAL_UPWARD:
                for (offset = 0; offset < length; offset++) {
                    // DIAGONAL_UPWARD steps to a higher row index and a higher column index per
                    // letter, the same step hasConflict checks.
                    LetterTile cell = cellAt(row + offset, column + offset);
                    cell.setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.getLabel().setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.setLocked(true);
                }
                return;
            case DIAGONAL_DOWNWARD:
                for (offset = 0; offset < length; offset++) {
                    // DIAGONAL_DOWNWARD steps to a lower row index and a higher column index,
                    // which is why its starts are drawn with row at least length - 1.
                    LetterTile cell = cellAt(row - offset, column + offset);
                    cell.setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.getLabel().setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.setLocked(true);
                }
                return;
            case DIAGONAL_UPWARD_REVERSE:
                for (offset = 0; offset < length; offset++) {
                    // Both indices fall per letter, so the stored start is the bottom-right end of
                    // the word.
                    LetterTile cell = cellAt(row - offset, column - offset);
                    cell.setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.getLabel().setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.setLocked(true);
                }
                return;
            case DIAGONAL_DOWNWARD_REVERSE:
                for (offset = 0; offset < length; offset++) {
                    // The row rises and the column falls, so the stored column is the rightmost
                    // letter.
                    LetterTile cell = cellAt(row + offset, column - offset);
                    cell.setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.getLabel().setText(String.valueOf(word.getGuess().charAt(offset)));
                    cell.setLocked(true);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Replays the path writeWord used, starting from the word's stored row, column and direction. The
     * step for each direction here must stay identical to writeWord's, or the wrong cells are
     * coloured. Only the label colour and the found flag change; letters stay as they are.
     */
    public final void highlight(Word word, Color color) {
        // The path length comes from the guess, the same string writeWord wrote, so whitespace
        // removed from the word is not counted.
        int i;
        int length = word.getGuess().length();
        int column = word.getColumn();
        int row = word.getRow();
        switch (word.getDirection()) {
            case HORIZONTAL:
                for (i = 0; i < length; i++) {
                    LetterTile cell = cellAt(row, column + i);
                    cell.getLabel().setColor(color);
                    // The found flag is set on every cell of the word, including cells it shares
                    // with crossing words.
                    cell.setFound(true);
                }
                return;
            case HORIZONTAL_REVERSE:
                for (i = 0; i < length; i++) {
                    LetterTile cell = cellAt(row, column - i);
                    cell.getLabel().setColor(color);
                    cell.setFound(true);
                }
                return;
            case VERTICAL:
                for (i = 0; i < length; i++) {
                    LetterTile cell = cellAt(row + i, column);
                    cell.getLabel().setColor(color);
                    cell.setFound(true);
                }
                return;
            case VERTICAL_REVERSE:
                for (i = 0; i < length; i++) {
                    LetterTile cell = cellAt(row - i, column);
                    cell.getLabel().setColor(color);
                    cell.setFound(true);
                }
                return;
            case DIAGONAL_UPWARD:
                for (i = 0; i < length; i++) {
                    LetterTile cell = cellAt(row + i, column + i);
                    cell.getLabel().setColor(color);
                    cell.setFound(true);
                }
                return;
            case DIAGONAL_DOWNWARD:
                for (i = 0; i < length; i++) {
                    LetterTile cell = cellAt(row - i, column + i);
                    cell.getLabel().setColor(color);
                    cell.setFound(true);
                }
                return;
            case DIAGONAL_UPWARD_REVERSE:
                for (i = 0; i < length; i++) {
                    LetterTile cell = cellAt(row - i, column - i);
                    cell.getLabel().setColor(color);
                    cell.setFound(true);
                }
                return;
            case DIAGONAL_DOWNWARD_REVERSE:
                for (i = 0; i < length; i++) {
                    LetterTile cell = cellAt(row + i, column - i);
                    cell.getLabel().setColor(color);
                    cell.setFound(true);
                }
                return;
            default:
                // A direction with no case changes nothing, matching writeWord, which writes
                // nothing for such a direction.
                return;
        }
    }
}
