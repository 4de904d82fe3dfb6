/*
 * Plays the game through its screens and then tests the grid's rules directly. The walk-through
 * goes from home through a category into a puzzle, solves a word by dragging across its tiles,
 * finishes a level and comes back to the level list. The rule tests cover word placement on many
 * dealt boards, snapping of drag angles to eight directions, how a drag builds and trims its
 * selection, one selection solving duplicate words, and stored progress on replay. Each test
 * builds its own HeadlessGame and exits it afterwards.
 */
package com.calrator.wordcross;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.wordcross.grid.LetterTile;
import com.calrator.wordcross.grid.Word;
import com.calrator.wordcross.grid.WordGrid;
import com.calrator.wordcross.model.Direction;
import com.calrator.wordcross.model.GameMode;
import com.calrator.wordcross.screens.GameScreen;
import com.calrator.wordcross.screens.GameSettings;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.calrator.wordcross.HeadlessGame.all;
import static com.calrator.wordcross.HeadlessGame.button;
import static com.calrator.wordcross.HeadlessGame.buttons;
import static com.calrator.wordcross.HeadlessGame.cell;
import static com.calrator.wordcross.HeadlessGame.cellsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Categories, levels, finding words, finishing a level; then the rules beneath. */
public class PlayTest {
    private final HeadlessGame h = new HeadlessGame();

    @After
    public void exit() {
        h.exit();
    }

    private void tapButton(String text, int index) {
        // buttons returns every button with that text under the stage root. The index picks among
        // repeats, so CLASSIC with index 2 is the third category's classic button.
        h.tap(h.call(() -> buttons(h.stage().getRoot(), text).get(index)));
    }

    private int underlines() {
        // Each struck-through word adds one Image to the word list panel, so this count is the
        // number of words marked solved.
        return h.call(() -> all(h.game.getGameScreen().getWordListPanel(), Image.class).size());
    }

    @Test
    public void arcadeWordDraggedIsSolvedAndStruckThrough() {
        h.waitHome();
        h.run(() -> h.game.getPrefs().setToDoDialogShown(true));
        tapButton("PLAY", 0);
        tapButton("ARCADE", 0);
        h.frames(2);
        Word word = h.call(() -> {
            GameScreen screen = h.game.getGameScreen();
            assertSame(screen, h.game.getScreen());
            assertEquals("ANIMALS", screen.getAboutLabel().getText().toString());
            // The ARCADE mode carries no timer, so getGameTimer holds nothing.
            assertTrue("no timer in ARCADE", screen.getGameTimer().isEmpty());
            List<Word> words = h.words();
            // Sorting by guess length puts the shortest word first, which has the fewest tiles to
            // drag across.
            words.sort((a, b) -> a.getGuess().length() - b.getGuess().length());
            return words.get(0);
        });
        // Drags over the word's tiles in order from its first letter to its last.
        h.drag(h.call(() -> cellsOf(h.game.getGameScreen().getWordGrid(), word)).toArray(new Actor[0]));
        h.run(() -> {
            assertTrue(word.isSolved());
            assertEquals(1, h.words().stream().filter(Word::isSolved).count());
            List<Image> struck = all(h.game.getGameScreen().getWordListPanel(), Image.class);
            assertEquals(1, struck.size());
            Image strike = struck.get(0);
            // The strike sits at the vertical middle of the word label and is 8 wider than it. For
            // example, a label 100 wide at y = 40 with height 20 gets a strike at y = 50, 108
            // wide.
            assertEquals(word.getY() + word.getHeight() / 2, strike.getY(), 0.01);
            assertEquals(word.getWidth() + 8, strike.getWidth(), 0.01);
        });
    }

    @Test
    public void finishingALevelStoresProgressReportsItAndOpensTheNext() {
        h.waitHome();
        h.run(() -> h.game.getPrefs().setToDoDialogShown(true));
        tapButton("PLAY", 0);
        // Index 2 is the third category; the level button labelled 1 opens level index 0.
        tapButton("CLASSIC", 2);
        tapButton("1", 0);
        h.frames(2);
        h.solveAll();
        h.waitUntil("the result dialog shows", 3, () -> h.game.getGameScreen().getResultDialog().hasParent());
        h.run(() -> {
            // Solving level index 0 of category 2 stores 1 as that category's progress.
            assertEquals(1, h.game.getPrefs().getLevel(2));
            // The reported level index is 0, while the tapped button read 1.
            assertTrue(h.platform.calls.toString(), h.platform.calls.contains("reportLevelEnd[CLASSIC, 2, 0, 249]"));
        });
        h.click(h.call(() -> button(h.game.getGameScreen().getResultDialog(), "HOME")));
        tapButton("PLAY", 0);
        tapButton("CLASSIC", 2);
        h.run(() -> {
            // Collects every Button on the level screen and drops BACK, leaving one entry per
            // level: 124 in all.
            List<Actor> levels = new ArrayList<>(all(h.stage().getRoot(), com.badlogic.gdx.scenes.scene2d.ui.Button.class));
            levels.removeIf(b -> b instanceof TextButton && ((TextButton) b).getText().toString().equals("BACK"));
            assertEquals(124, levels.size());
            // The finished level now reads DONE and the next one reads 2. The one after it is an
            // ImageButton, not a text button.
            assertEquals("DONE", ((TextButton) levels.get(0)).getText().toString());
            assertEquals("2", ((TextButton) levels.get(1)).getText().toString());
            assertTrue(levels.get(2) instanceof ImageButton);
        });
        tapButton("2", 0);
        h.run(() -> {
            assertSame(h.game.getGameScreen(), h.game.getScreen());
            // GameSettings keeps the level zero-based, so tapping the button labelled 2 gives 1.
            assertEquals(1, GameSettings.getLevel());
            assertEquals("2 - COLORS", h.game.getGameScreen().getAboutLabel().getText().toString());
        });
    }

    @Test
    public void everyPlacedWordReadsAlongItsRowColumnAndDirection() {
        h.waitHome();
        h.run(() -> {
            GameScreen screen = h.game.getGameScreen();
            Set<Direction> longWordDirections = EnumSet.noneOf(Direction.class);
            // 120 rounds over categories 0 to 5 give 20 boards per category. Setting the same
            // screen again is what each round relies on to deal a fresh board.
            for (int round = 0; round < 120; round++) {
                com.calrator.wordcross.screens.LevelState.setCurrentCategory(round % 6);
                h.game.setScreen(screen);
                WordGrid grid = screen.getWordGrid();
                List<Word> words = h.words();
                // Each board holds nine words, with no word text repeated.
                assertEquals(9, new HashSet<>(words.stream().map(Word::getWord).toList()).size());
                assertEveryWordReadsAlongItsLine(grid, words);
                // Words of six letters or more are collected by direction. Across all rounds,
                // every Direction must have been used by one of them.
                for (Word w : words) if (w.getGuess().length() >= 6) longWordDirections.add(w.getDirection());
            }
            assertEquals("directions taken by words of six letters or more", EnumSet.allOf(Direction.class), longWordDirections);
        });
    }

    /** Three eleven-letter words often leave no room for the last one: the board is dealt again. */
    @Test
    public void boardsWithThreeElevenLetterWordsAreStillDealt() {
        h.waitHome();
        h.run(() -> {
            Label.LabelStyle style = h.game.getAssets().getSkin().get("small", Label.LabelStyle.class);
            // The same nine words are dealt 60 times, three of them eleven letters long, with a
            // new WordGrid each time, to make sure the hard case still places every word
            // correctly.
            for (int round = 0; round < 60; round++) {
                List<Word> words = new ArrayList<>();
                for (String s : List.of("CAT", "DOG", "COW", "HORSE", "TIGER", "ZEBRA", "BUTTERFLIES", "GRASSHOPPER", "NIGHTINGALE"))
                    words.add(new Word(s, style));
                assertEveryWordReadsAlongItsLine(new WordGrid(h.game, words), words);
            }
        });
    }

    /**
     * Reads each word's tiles in line order and compares them with the guess twice: the tile text
     * and the label drawn on it. It then requires every cell of the grid, including those no word
     * uses, to hold exactly one capital letter A to Z.
     */
    private static void assertEveryWordReadsAlongItsLine(WordGrid grid, List<Word> words) {
        for (Word w : words) {
            List<LetterTile> cells = cellsOf(grid, w);
            StringBuilder read = new StringBuilder(), shown = new StringBuilder();
            for (LetterTile t : cells) {
                read.append(t.getText());
                shown.append(t.getLabel().getText());
            }
            // The failure message names the direction and starting cell, so a misplaced word can
            // be found on the board.
            assertEquals(w.getDirection() + " from row " + w.getRow() + ", column " + w.getColumn(), w.getGuess(), read.toString());
            assertEquals(w.getGuess(), shown.toString());
        }
        for (LetterTile t : grid.getCells()) assertTrue("cell holds " + t.getText(), t.getText().matches("[A-Z]"));
    }

    @Test
    public void anglesMapToTheNearestOfTheEightDirections() {
        h.waitHome();
        h.openPuzzle(GameMode.ARCADE, 0, 0);
        h.run(() -> {
            WordGrid grid = h.game.getGameScreen().getWordGrid();
            List<String> farther = new ArrayList<>();
            // The expected index is round(a / 45) mod 8. For example, 22 gives 0, 23 gives 1, 338
            // gives 8 and wraps to 0, and 360 also gives 0.
            for (int a = 0; a <= 360; a++) if (grid.angleToIndex(a) != Math.round(a / 45f) % 8) farther.add("angle " + a);
            LetterTile centre = cell(grid, 5, 5);
            for (LetterTile t : grid.getCells()) {
                // atan2 takes the row difference as y and the column difference as x, matching the
                // grid's rows and columns.
                double degrees = Math.toDegrees(Math.atan2(t.getRow() - 5, t.getColumn() - 5));
                // Adding 360 makes negative angles positive before rounding. For example, -45
                // becomes 315, and 315 / 45 = 7.
                if (t != centre && grid.angleToIndex(grid.angleBetween(centre, t)) != Math.round((degrees + 360) / 45) % 8)
                    farther.add("from (5, 5) to row " + t.getRow() + ", column " + t.getColumn());
            }
            assertEquals("snapped to a farther direction", List.of(), farther);
        });
    }

    @Test
    public void draggingOffTheLineSnapsAndDraggingBackDropsTheLastLetter() {
        h.waitHome();
        h.openPuzzle(GameMode.ARCADE, 0, 0);
        WordGrid grid = h.call(() -> {
            // With every guess set to #, no selection can match a word, so the drags below never
            // solve anything.
            for (Word w : h.words()) w.setGuess("#"); // nothing is solved on the way
            return h.game.getGameScreen().getWordGrid();
        });
        LetterTile start = h.call(() -> cell(grid, 5, 5));
        h.touch(InputEvent.Type.touchDown, start);
        h.touch(InputEvent.Type.touchDragged, h.call(() -> cell(grid, 5, 6)));
        // Going from (5, 6) to (7, 7) snaps the line to the diagonal from (5, 5). That fills in
        // (6, 6) and rotates the line to 45.
        h.touch(InputEvent.Type.touchDragged, h.call(() -> cell(grid, 7, 7)));
        h.run(() -> {
            assertEquals(List.of(start, cell(grid, 6, 6), cell(grid, 7, 7)), grid.getSelected());
            assertEquals(45, grid.getLine().getRotation(), 0);
        });
        // Dragging back onto (6, 6) shortens the selection and drops (7, 7).
        h.touch(InputEvent.Type.touchDragged, h.call(() -> cell(grid, 6, 6)));
        h.run(() -> assertEquals(List.of(start, cell(grid, 6, 6)), grid.getSelected()));
        // From (5, 5) to (6, 8) the angle is atan2(1, 3), about 18 degrees. That snaps to index 0,
        // which is horizontal. The selection then runs three columns along row 5 and the rotation
        // is 0.
        h.touch(InputEvent.Type.touchDragged, h.call(() -> cell(grid, 6, 8)));
        h.run(() -> {
            assertEquals(List.of(start, cell(grid, 5, 6), cell(grid, 5, 7), cell(grid, 5, 8)), grid.getSelected());
            assertEquals(0, grid.getLine().getRotation(), 0);
        });
        // Lifting the touch clears the selection. With no guess matching, nothing is solved.
        h.touch(InputEvent.Type.touchUp, start);
        h.run(() -> assertTrue(grid.getSelected().isEmpty()));
    }

    @Test
    public void oneSelectionSolvesEveryWordWithThatText() {
        h.waitHome();
        h.openPuzzle(GameMode.ARCADE, 0, 0);
        List<Word> pair = h.call(() -> {
            List<Word> words = h.words();
            words.sort((a, b) -> a.getGuess().length() - b.getGuess().length());
            // The second-shortest word takes the shortest word's text, so both words share one
            // guess.
            words.get(1).setGuess(words.get(0).getGuess());
            return words.subList(0, 2);
        });
        h.drag(h.call(() -> cellsOf(h.game.getGameScreen().getWordGrid(), pair.get(0))).toArray(new Actor[0]));
        h.run(() -> {
            assertTrue(pair.get(0).isSolved() && pair.get(1).isSolved());
            assertEquals(2, h.words().stream().filter(Word::isSolved).count());
        });
        // Both words are struck through, giving two strike images.
        assertEquals(2, underlines());
    }

    @Test
    public void replayingAnEarlierLevelKeepsTheStoredProgress() {
        h.waitHome();
        // Stores progress 5 for category 3 before replaying its level index 2, which lies below
        // that progress.
        h.run(() -> h.game.getPrefs().setLevel(5, 3));
        h.openPuzzle(GameMode.CLASSIC, 3, 2);
        h.solveAll();
        h.run(() -> {
            assertTrue(h.platform.calls.contains("reportLevelEnd[CLASSIC, 3, 2, 375]"));
            // Finishing the earlier level reports the level end but leaves the stored progress at
            // 5 instead of lowering it.
            assertEquals(5, h.game.getPrefs().getLevel(3));
        });
    }
}
