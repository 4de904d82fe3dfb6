/*
 * Drives the real game through HeadlessGame to check the CLASSIC countdown and the time-up, pause,
 * restart, intro and exit dialogs. Each test waits for the home screen, then opens a puzzle or
 * presses BACK, takes the single dialog on the stage and clicks one of its buttons by text. Game
 * state is then read back on the game thread through call and run. JUnit makes a new instance for
 * each test, so each test gets its own HeadlessGame and preferences directory.
 */
package com.calrator.wordcross;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.calrator.wordcross.dialog.GameDialog;
import com.calrator.wordcross.dialog.ResultDialog;
import com.calrator.wordcross.grid.WordGrid;
import com.calrator.wordcross.model.GameMode;
import com.calrator.wordcross.screens.GameScreen;
import org.junit.After;
import org.junit.Test;

import java.util.List;

import static com.calrator.wordcross.HeadlessGame.all;
import static com.calrator.wordcross.HeadlessGame.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The CLASSIC timer and the game's dialogs. */
public class DialogTest {
    private final HeadlessGame h = new HeadlessGame();

    @After
    public void exit() {
        // Ends the game loop after every test so that the next test starts a new one; the returned
        // boolean is not checked.
        h.exit();
    }

    private GameScreen screen() {
        return h.game.getGameScreen();
    }

    /** The puzzle's buttons: 0 menu, 1 restart, 2 hint. */
    private ImageButton action(int i) {
        // Runs on the game thread, where the actor tree is read; i indexes the ImageButtons that
        // all finds depth first under the top panel.
        return h.call(() -> all(screen().getTopPanel(), ImageButton.class).get(i));
    }

    private static String text(Dialog d) {
        // The cast means passing a Dialog that is not a GameDialog throws ClassCastException.
        return ((GameDialog) d).getContent().getText().toString();
    }

    @Test
    public void timeUpOpensTheResultDialogWhoseRestartDealsTheSameLevelAgain() {
        h.waitHome();
        h.openPuzzle(GameMode.CLASSIC, 0, 3);
        WordGrid before = h.call(() -> {
            // The time is set and the grid captured in one game-thread call, so before is the grid
            // dealt before time ran out.
            screen().setTimeLeft(0);
            return screen().getWordGrid();
        });
        h.waitUntil("time is up", 3, () -> screen().getResultDialog().hasParent());
        h.frames(1);
        h.run(() -> {
            ResultDialog result = screen().getResultDialog();
            assertFalse(result.isContinuable());
            assertEquals("Times Up! You ran out of time...", text(result));
        });
        h.click(h.call(() -> button(screen().getResultDialog(), "RESTART")));
        h.run(() -> {
            // assertNotSame compares identity, so this checks that a new WordGrid object was
            // dealt, not that its letters differ.
            assertNotSame(before, screen().getWordGrid());
            assertEquals(List.of(), h.dialogs());
            assertEquals(250, screen().getTimeLeft());
            // openPuzzle was given level 3 and the label must read 4, so the label numbers levels
            // from one.
            assertEquals("4 - ANIMALS", screen().getAboutLabel().getText().toString());
        });
    }

    @Test
    public void pauseThenResumeLeavesNoDialogAndTheTimerRunning() {
        h.waitHome();
        h.openPuzzle(GameMode.CLASSIC, 0, 0);
        h.tap(action(0));
        Dialog pause = h.shown();
        assertEquals("PAUSED", h.call(() -> text(pause)));
        h.click(h.call(() -> button(pause, "RESUME")));
        h.waitUntil("the pause dialog leaves", 3, () -> h.dialogs().isEmpty());
        int time = h.call(() -> screen().getTimeLeft());
        // The reading is taken only after the dialog is gone, and it must then drop within 3
        // seconds.
        h.waitUntil("the timer ticks", 3, () -> screen().getTimeLeft() < time);
    }

    @Test
    public void restartDealsNewWordsAndShowsAnInterstitialEverySecondTime() {
        h.waitHome();
        h.openPuzzle(GameMode.CLASSIC, 0, 0);
        for (int i = 1; i <= 2; i++) {
            WordGrid before = h.call(() -> screen().getWordGrid());
            h.tap(action(1));
            Dialog retry = h.shown();
            assertEquals("WANT TO RESTART ?", h.call(() -> text(retry)));
            h.click(h.call(() -> button(retry, "YES")));
            // A copy of i that the lambda can capture; integer division gives 1/2 = 0 and 2/2 = 1,
            // so one interstitial after two restarts.
            int restarts = i;
            h.run(() -> {
                assertNotSame(before, screen().getWordGrid());
                assertEquals(List.of(), h.dialogs());
                // Platform records a call as its name plus Arrays.toString of its arguments, so a
                // call with no arguments is stored as "showInterstitial[]".
                assertEquals(restarts / 2, h.platform.count("showInterstitial[]"));
            });
        }
    }

    @Test
    public void introIsStoredWhenConfirmedAndNotShownAgain() {
        h.waitHome();
        // Nothing has marked the intro as seen in this fresh preferences directory, so opening the
        // game screen directly shows it.
        h.run(() -> h.game.setScreen(screen()));
        h.waitUntil("the intro shows", 3, () -> h.dialogs().size() == 1);
        Dialog intro = h.shown();
        assertTrue(h.call(() -> text(intro)).startsWith("> Search given words"));
        h.click(h.call(() -> button(intro, "OK")));
        assertTrue(h.call(() -> h.game.getPrefs().isToDoDialogShown()));
        h.waitUntil("the intro closes", 3, () -> h.dialogs().isEmpty());
        h.run(() -> h.game.setScreen(screen()));
        // Twenty frames give the intro time to appear; none may.
        h.frames(20);
        h.run(() -> assertEquals(List.of(), h.dialogs()));
    }

    @Test
    public void exitDialogYesEndsTheApplication() {
        h.waitHome();
        h.run(() -> h.stage().keyDown(Input.Keys.BACK));
        Dialog exit = h.shown();
        assertEquals("WANT TO EXIT ?", h.call(() -> text(exit)));
        // One interstitial has already been shown as the exit dialog opens, before any button is
        // clicked.
        assertEquals(1, h.platform.count("showInterstitial[]"));
        h.click(h.call(() -> button(exit, "YES")));
        // awaitEnd holds only if the game was disposed and the loop thread stopped.
        assertTrue("the game loop ends", h.awaitEnd(3));
    }

    @Test
    public void exitDialogNoLeavesTheClassicTimerRunning() {
        h.waitHome();
        h.run(() -> h.game.getPrefs().setToDoDialogShown(true));
        h.run(() -> h.stage().keyDown(Input.Keys.BACK));
        h.click(h.call(() -> button(h.shown(), "NO")));
        h.waitUntil("the exit dialog leaves", 3, () -> h.dialogs().isEmpty());
        h.openPuzzle(GameMode.CLASSIC, 0, 0);
        int time = h.call(() -> screen().getTimeLeft());
        h.waitUntil("the timer ticks", 3, () -> screen().getTimeLeft() < time);
    }

    @Test
    public void timerStandsStillWhileADialogIsUpAndRunsWhenItCloses() throws InterruptedException {
        h.waitHome();
        h.openPuzzle(GameMode.CLASSIC, 0, 0);
        h.tap(action(1));
        h.frames(2);
        int time = h.call(() -> screen().getTimeLeft());
        // The test thread sleeps while the game thread keeps rendering, so 1.5 s pass with the
        // retry dialog up and the reading must not change.
        Thread.sleep(1500);
        assertEquals(time, (int) h.call(() -> screen().getTimeLeft()));
        Dialog retry = h.shown();
        h.click(h.call(() -> button(retry, "NO")));
        h.waitUntil("the timer ticks again", 3, () -> screen().getTimeLeft() < time);
    }
}
