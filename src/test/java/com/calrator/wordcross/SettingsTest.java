/*
 * Checks the settings screen and the preferences behind it. h.played records the sound files that
 * play. The sound toggle is checked by how that list grows, both on the settings screen and during
 * a drag on the grid. Picking an ambience and a palette is checked through the stored indices, the
 * home buttons' colours and the colour of the selection line. A second HeadlessGame on the same
 * preferences directory reads back every value written through GamePreferences.
 */
package com.calrator.wordcross;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.wordcross.grid.ColorCounter;
import com.calrator.wordcross.grid.WordGrid;
import com.calrator.wordcross.model.Theme;
import org.junit.After;
import org.junit.Test;

import java.util.List;

import static com.calrator.wordcross.HeadlessGame.all;
import static com.calrator.wordcross.HeadlessGame.button;
import static com.calrator.wordcross.HeadlessGame.buttons;
import static com.calrator.wordcross.HeadlessGame.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The settings screen and what the preferences keep. */
public class SettingsTest {
    private final HeadlessGame h = new HeadlessGame();
    /**
     * Only aNewGameReadsBackEverySetting creates this second game; the exit method closes it when
     * it exists.
     */
    private HeadlessGame restarted;

    @After
    public void exit() {
        h.exit();
        if (restarted != null) restarted.exit();
    }

    private void tapButton(HeadlessGame g, String text, int index) {
        g.tap(g.call(() -> buttons(g.stage().getRoot(), text).get(index)));
    }

    private List<CheckBox> boxes(HeadlessGame g) {
        return g.call(() -> all(g.stage().getRoot(), CheckBox.class)); // sound, border
    }

    @Test
    public void uncheckingSoundStoresItAndMutesEverySoundNotForced() {
        h.waitHome();
        h.run(() -> h.game.getPrefs().setToDoDialogShown(true));
        tapButton(h, "SETTINGS", 0);
        // Tapping SETTINGS played one click.
        assertEquals(List.of("click.ogg"), h.played);
        CheckBox sound = boxes(h).get(0);
        assertTrue(h.call(sound::isChecked));
        h.tap(sound);
        assertFalse(h.call(() -> h.game.getPrefs().isSoundEnabled()));
        assertFalse(h.call(() -> Gdx.app.getPreferences("com.calrator.wordsearchmania").getBoolean("sound")));
        // The toggle's own click still plays after sound is switched off, so the list holds 2
        // entries.
        assertEquals("the toggle's own click is forced", 2, h.played.size());
        tapButton(h, "BACK", 0);
        tapButton(h, "PLAY", 0);
        tapButton(h, "ARCADE", 0);
        h.frames(2);
        WordGrid grid = h.call(() -> h.game.getGameScreen().getWordGrid());
        // A drag across two tiles with sound off adds nothing, so the count stays at 2.
        h.drag(h.call(() -> cell(grid, 5, 5)), h.call(() -> cell(grid, 5, 6)));
        assertEquals(2, h.played.size());
    }

    @Test
    public void pickedAmbienceAndPaletteAreStoredAndColourTheNextScreens() {
        h.waitHome();
        tapButton(h, "SETTINGS", 0);
        // The first change button opens the ambience choice; pick index 1 selects ambience 1. The
        // second change button and pick index 2 select palette 2.
        tapButton(h, "change", 0);
        h.click(h.call(() -> buttons(h.stage().getRoot(), "pick").get(1)));
        h.frames(2);
        tapButton(h, "change", 1);
        h.click(h.call(() -> buttons(h.stage().getRoot(), "pick").get(2)));
        h.frames(2);
        h.run(() -> {
            assertEquals(1, h.game.getPrefs().getAmbience());
            assertEquals(2, h.game.getPrefs().getTheme());
            assertSame(h.game.getSettingsScreen(), h.game.getScreen());
        });
        tapButton(h, "BACK", 0);
        h.run(() -> {
            // Ambience 1 is fetched from the assets to compare against the colours of the home
            // buttons.
            Theme dark = h.game.getAssets().getAmbiences().get(1);
            for (String b : new String[]{"PLAY", "SETTINGS", "SHARE", "MORE"}) {
                TextButton button = button(h.stage().getRoot(), b);
                assertEquals(b, dark.getButtonColor(), button.getColor());
                assertEquals(b, dark.getForeColor(), button.getLabel().getColor());
            }
            h.game.getPrefs().setToDoDialogShown(true);
        });
        tapButton(h, "PLAY", 0);
        tapButton(h, "ARCADE", 0);
        h.frames(2);
        WordGrid grid = h.call(() -> h.game.getGameScreen().getWordGrid());
        // The counter is read before the touch so the expected colour can be worked out. The line
        // takes palette 2's colour at count mod 6; for example, a count of 7 gives colour 1.
        int count = h.call(ColorCounter::getCount);
        h.touch(InputEvent.Type.touchDown, h.call(() -> cell(grid, 5, 5)));
        h.run(() -> assertEquals(h.game.getAssets().getPalettes().get(2).getColors().get(count % 6), grid.getLine().getColor()));
    }

    @Test
    public void aNewGameReadsBackEverySetting() {
        h.waitHome();
        h.run(() -> {
            GamePreferences p = h.game.getPrefs();
            p.setSoundEnabled(false);
            p.setBorderEnabled(true);
            p.setAmbience(3);
            p.setTheme(2);
            p.setLevel(7, 4);
            p.setHintCount(2);
            p.setToDoDialogShown(true);
        });
        // exit returns true here, and the files under prefsDir are reused by the next game.
        assertTrue(h.exit());
        restarted = new HeadlessGame(h.prefsDir);
        restarted.waitHome();
        restarted.run(() -> {
            GamePreferences p = restarted.game.getPrefs();
            assertFalse(p.isSoundEnabled());
            assertTrue(p.isBorderEnabled());
            assertEquals(3, p.getAmbience());
            assertEquals(2, p.getTheme());
            assertEquals(7, p.getLevel(4));
            assertEquals(2, p.getHintCount());
            assertTrue(p.isToDoDialogShown());
        });
        tapButton(restarted, "SETTINGS", 0);
        List<CheckBox> boxes = boxes(restarted);
        // The settings screen's boxes show the stored values: sound unchecked and border checked.
        assertFalse("sound box", restarted.call(boxes.get(0)::isChecked));
        assertTrue("border box", restarted.call(boxes.get(1)::isChecked));
    }
}
