/*
 * Starts the game and checks that it reaches the home screen with its assets loaded: the skin and
 * the sound of every SoundEffect. It then taps PLAY and compares the mode screen with the category
 * names read from the bundled word list JSON. Each category must appear as a label and have one
 * CLASSIC and one ARCADE button.
 */
package com.calrator.wordcross;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.calrator.wordcross.HeadlessGame.all;
import static com.calrator.wordcross.HeadlessGame.button;
import static com.calrator.wordcross.HeadlessGame.buttons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The game starts, loads every asset and opens its screens. */
public class StartTest {
    private final HeadlessGame h = new HeadlessGame();

    @After
    public void exit() {
        h.exit();
    }

    @Test
    public void loadsEveryAssetReachesHomeAndListsEveryCategory() {
        h.waitHome();
        h.run(() -> {
            AssetManager am = h.game.getAssets().getAssetManager();
            assertTrue(am.isLoaded("skin/OSEight.json", Skin.class));
            for (SoundEffect s : SoundEffect.values()) assertTrue(s + " loaded", am.isLoaded("sounds/" + s.getFileName() + ".ogg"));
            // The looked-up buttons are not used; only the lookups matter.
            for (String b : new String[]{"SETTINGS", "SHARE", "MORE"}) button(h.stage().getRoot(), b);
        });
        h.tap(h.call(() -> button(h.stage().getRoot(), "PLAY")));
        List<String> categories = new ArrayList<>();
        // Each top-level entry name in the word list is taken as one category.
        for (JsonValue c : new JsonReader().parse(getClass().getResourceAsStream("/words/word_search_eng.json"))) categories.add(c.name);
        h.run(() -> {
            assertSame(h.game.getModeScreen(), h.game.getScreen());
            List<String> labels = new ArrayList<>();
            for (Label l : all(h.stage().getRoot(), Label.class)) labels.add(l.getText().toString());
            assertTrue(labels + " lists " + categories, labels.containsAll(categories));
            // One CLASSIC and one ARCADE button per category means the counts equal the number of
            // entries.
            assertEquals(categories.size(), buttons(h.stage().getRoot(), "CLASSIC").size());
            assertEquals(categories.size(), buttons(h.stage().getRoot(), "ARCADE").size());
        });
    }
}
