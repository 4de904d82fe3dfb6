/*
 * Drives the hint button on a classic puzzle that is opened before each test and closed after it.
 * Each test opens the hint dialog through the top panel and reads its text and offered buttons in
 * one of three states: hints left, every word already revealed, or no hints left with an ad ready.
 * Accepting a hint is checked three ways: against the words, against the stored hint count, and
 * against the faint line drawn in the grid's line layer. Declining with the video button is
 * checked through the platform's recorded calls.
 */
package com.calrator.wordcross;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.wordcross.dialog.GameDialog;
import com.calrator.wordcross.grid.LetterTile;
import com.calrator.wordcross.grid.Word;
import com.calrator.wordcross.grid.WordGrid;
import com.calrator.wordcross.model.GameMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static com.calrator.wordcross.HeadlessGame.all;
import static com.calrator.wordcross.HeadlessGame.button;
import static com.calrator.wordcross.HeadlessGame.cellsOf;
import static com.calrator.wordcross.HeadlessGame.offered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The hint button. */
public class HintTest {
    private final HeadlessGame h = new HeadlessGame();

    @Before
    public void openPuzzle() {
        h.waitHome();
        h.openPuzzle(GameMode.CLASSIC, 0, 0);
    }

    @After
    public void exit() {
        h.exit();
    }

    private Dialog openHints() {
        // Taps the third ImageButton that all finds under the top panel, so the test depends on
        // that order. If the panel's buttons are reordered, this taps a different one.
        h.tap(h.call(() -> all(h.game.getGameScreen().getTopPanel(), ImageButton.class).get(2)));
        return h.shown();
    }

    @Test
    public void yesRevealsOneUnrevealedWordAlongItsLettersAndStoresOneHintLess() {
        Dialog hints = openHints();
        h.run(() -> {
            // GameDialog is the concrete dialog type here. The cast reaches its content label,
            // whose text tells the three hint states apart.
            assertEquals("USE A HINT ?", ((GameDialog) hints).getContent().getText().toString());
            assertEquals(List.of("LATER", "YES"), offered(hints));
        });
        h.click(h.call(() -> button(hints, "YES")));
        h.run(() -> {
            List<Word> revealed = h.words();
            // Keeps only words that are revealed but not solved, so exactly the word the hint
            // uncovered remains.
            revealed.removeIf(w -> !w.isRevealed() || w.isSolved());
            assertEquals(1, revealed.size());
            // The count is checked both in the prefs object and under the key hint in the
            // preferences file. That shows the decrement is written through and not only held in
            // memory.
            assertEquals(4, h.game.getPrefs().getHintCount());
            assertEquals(4, Gdx.app.getPreferences("com.calrator.wordsearchmania").getInteger("hint"));
            // the faint line runs from the word's first letter to its last
            WordGrid grid = h.game.getGameScreen().getWordGrid();
            List<LetterTile> cells = cellsOf(grid, revealed.get(0));
            // peek returns the last child of the layer's array, which is the line the hint has
            // just added.
            Actor line = grid.getLinesLayer().getChildren().peek();
            // An alpha of 0.3 is what makes the hint line faint rather than a solved-word line.
            assertEquals(0.3f, line.getColor().a, 0.001);
            // x is the line's left edge and y is its vertical centre, so (x, y) is the start of
            // the stroke.
            float r = line.getRotation(), x = line.getX(), y = line.getY(Align.center);
            LetterTile first = cells.get(0), last = cells.get(cells.size() - 1);
            assertEquals(first.getCenterX(), x, 0.5);
            assertEquals(first.getCenterY(), y, 0.5);
            // The far end is the start plus width times (cos r, sin r). For example, with r = 0
            // and a width of 120, the end is at x + 120 with y unchanged. A tolerance of half a
            // pixel absorbs float rounding.
            assertEquals(last.getCenterX(), x + line.getWidth() * (float) Math.cos(Math.toRadians(r)), 0.5);
            assertEquals(last.getCenterY(), y + line.getWidth() * (float) Math.sin(Math.toRadians(r)), 0.5);
        });
    }

    @Test
    public void withEveryWordRevealedOnlyOkayIsOffered() {
        h.run(() -> h.words().forEach(w -> w.setRevealed(true)));
        Dialog hints = openHints();
        h.run(() -> {
            assertEquals("NO MORE HINTS FOR THIS LEVEL", ((GameDialog) hints).getContent().getText().toString());
            assertEquals(List.of("OKAY"), offered(hints));
        });
    }

    @Test
    public void withNoHintsLeftNoYesIsOffered() {
        // The platform reports an ad as ready, which is the state in which the dialog offers the
        // video button next to LATER.
        h.platform.adReady = true;
        h.run(() -> h.game.getPrefs().setHintCount(0));
        Dialog hints = openHints();
        h.run(() -> {
            assertEquals("NO HINT AVAILABLE", ((GameDialog) hints).getContent().getText().toString());
            assertEquals(List.of("LATER", "video"), offered(hints));
        });
        // The first ImageButton inside the dialog is the one offered lists as video.
        h.click(h.call(() -> all(hints, ImageButton.class).get(0)));
        assertEquals(1, h.platform.count("showRewardedAd[true]"));
        // The rewarded ad was requested, but no word is revealed just by asking for the video.
        assertFalse(h.call(() -> h.words().stream().anyMatch(Word::isRevealed)));
    }
}
