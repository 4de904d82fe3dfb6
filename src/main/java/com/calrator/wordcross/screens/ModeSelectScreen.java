/*
 * Lists one card per puzzle from the game screen's puzzle list, each showing the puzzle type and
 * one button per GameMode value. show rebuilds the cards from the current border setting and
 * theme, and resize puts them into a scrolling table, so show has to run before resize for the
 * cards to appear. A mode button stores the mode and the card's category index in static state,
 * then opens the level screen or the game screen, which read those values.
 */
package com.calrator.wordcross.screens;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.UiText;
import com.calrator.wordcross.model.GameMode;
import com.calrator.wordcross.model.PuzzleData;

import java.util.ArrayList;
import java.util.List;

public final class ModeSelectScreen extends BaseScreen {
    private final Table modesTable = new Table();
    private final List<Table> modeTables = new ArrayList();
    private final ScrollPane scrollPane;

    public ModeSelectScreen(GameApp game, boolean showTopPanel) {
        super(game, showTopPanel);
        this.modesTable.defaults().pad(10.0f);
        this.scrollPane = new ScrollPane(this.modesTable);
    }

    @Override
    public void onBack() {
        getGame().setScreen(getGame().getHomeScreen());
        getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Clearing first keeps repeated resizes from adding the same cards twice.
        this.modesTable.clear();
        getRoot().defaults().pad(0.0f);
        for (Table table : this.modeTables) {
            this.modesTable.add(table).width(450.0f).height(120.0f).row();
        }
        getRoot().add(this.scrollPane).width(480.0f).height(660.0f);
        getRoot().padBottom(75.0f);
    }

    @Override
    public void show() {
        super.show();
        getAboutLabel().setText(labelOf(UiText.MODE_SCREEN_TITLE));
        this.modeTables.clear();
        // i is the card's position in the puzzle list and becomes its category index; i2 advances
        // it after the card is built.
        int i = 0;
        for (PuzzleData puzzle : getGame().getGameScreen().getPuzzles()) {
            int i2 = i + 1;
            Table table = new Table();
            // The shadow background and strong color are added only when borders are on in the
            // preferences.
            if (getGame().getPrefs().isBorderEnabled()) {
                table.setBackground(new NinePatchDrawable(getGame().getAssets().getSkin().getAtlas().createPatch("shadow")));
                table.setColor(getGame().getAssets().getTheme().getStrongForeColor());
            }
            table.defaults().pad(10.0f);
            Label label = new Label(puzzle.getPuzzleType(), getGame().getAssets().getSkin());
            label.setColor(getGame().getAssets().getTheme().getForeColor());
            // The type label spans two cells and ends its row, so the mode buttons below share the
            // next row.
            table.add(label).colspan(2).row();
            int count = GameMode.values().length;
            for (int n = 0; n < count; n++) {
                TextButton button = new TextButton(GameMode.values()[n].name(), getGame().getAssets().getSkin());
                button.setColor(getGame().getAssets().getTheme().getButtonColor());
                Actor part = button.getLabel();
                part.setColor(getGame().getAssets().getTheme().getForeColor());
                // Copies of the loop values are captured, so each listener keeps its own mode and
                // category; for the third puzzle and the first mode these are 0 and 2.
                final int mode = n;
                final int category = i;
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float deltaX, float deltaY) {
                        // Both setters write static fields that the next screen reads.
                        GameSettings.setMode(GameMode.values()[mode]);
                        LevelState.setCurrentCategory(category);
                        // The mode at ordinal 1 goes to the level screen, and every other mode
                        // goes to the game screen. Reordering GameMode changes this routing.
                        getGame().setScreen(mode == 1 ? getGame().getLevelScreen() : getGame().getGameScreen());
                        getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
                        super.clicked(event, deltaX, deltaY);
                    }
                });
                table.add(button).width(125.0f).height(50.0f);
            }
            this.modeTables.add(table);
            i = i2;
        }
    }
}
