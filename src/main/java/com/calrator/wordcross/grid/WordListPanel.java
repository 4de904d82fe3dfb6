/*
 * Lays out word actors in a 480-wide panel as a three-column grid, and can draw a line across any
 * one of them.
 */
package com.calrator.wordcross.grid;

import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrator.wordcross.GameApp;

public final class WordListPanel extends Group {

    private final GameApp game;

    public WordListPanel(GameApp main, List<Word> words) {
        this.game = main;

        setSize(480, 100);

        // Words are laid out in rows of three columns
        int i = 0;
        for (Word word: words) {
            addActor(word);
            int row = i / 3;
            int col = i % 3;
            word.setAlignment(Align.center);
            // Centers fall at x 84, 244 or 404, and y starts at 20 plus 30 per row; index 4 gives
            // (244, 50).
            word.setPosition(84 + col * 160, 20 + row * 30, Align.center);
            i++;
        }
    }

    public final void underlineWord(Word word) {
        final Image underline = new Image(game.getAssets().getLineTexture());
        underline.setColor(game.getAssets().getTheme().getStrongForeColor());
        underline.setSize(word.getWidth() + 8, 3);
        // The line is 8 wider than the word, starts 4 to its left, and sits at its vertical
        // middle, so it crosses the text.
        underline.setPosition(word.getX() - 4, word.getY() + word.getHeight() / 2);
        addActor(underline);
    }
}
