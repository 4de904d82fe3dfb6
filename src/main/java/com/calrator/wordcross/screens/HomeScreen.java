/*
 * Shows the start menu: a title and four buttons that each carry a fixed index, built once in the
 * constructor. A click passes the index to navigate, which switches to the mode or settings screen
 * or asks the platform to share or open more games, then plays the click sound. Each resize adds
 * the title and buttons to the root table again, and each show reapplies the current theme colors.
 * Back opens an exit dialog after an interstitial.
 */
package com.calrator.wordcross.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.UiText;
import com.calrator.wordcross.dialog.ExitDialog;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class HomeScreen extends BaseScreen {
    private final List<TextButton> buttons = new ArrayList();
    private final Label titleLabel;
    private final ExitDialog exitDialog;

    /**
     * Stores the index it was given, so every button calls navigate with its own slot rather than
     * the last loop value.
     */
    class NavigationListener extends ClickListener {
        final int index;

        NavigationListener(int index) {
            this.index = index;
        }

        @Override
        public void clicked(InputEvent actor, float deltaX, float deltaY) {
            HomeScreen.this.navigate(this.index);
            super.clicked(actor, deltaX, deltaY);
        }
    }

    public HomeScreen(GameApp game, boolean showTopPanel) {
        super(game, showTopPanel);
        this.titleLabel = new Label(labelOf(UiText.GAME_NAME), game.getAssets().getSkin(), "title");
        this.exitDialog = new ExitDialog(game);
        this.titleLabel.setAlignment(Align.center);
        int index = 0;
        // Order matters. The position in this array is the index passed to navigate: 0 opens the
        // mode screen, 1 settings, 2 sharing and 3 more games.
        for (UiText text : CollectionsKt.listOf(new UiText[]{UiText.HOME_SCREEN_BUTTON_1, UiText.HOME_SCREEN_BUTTON_2, UiText.HOME_SCREEN_BUTTON_3, UiText.HOME_SCREEN_BUTTON_4})) {
            TextButton button = new TextButton(labelOf(text), game.getAssets().getSkin(), "medium");
            this.buttons.add(button);
            button.addListener(new NavigationListener(index));
            index++;
        }
    }

    @Override
    public void onBack() {
        // The guard keeps a second back press from showing the interstitial and the dialog again
        // while the dialog is already on the stage.
        if (!this.exitDialog.hasParent()) {
            getGame().getPlatformServices().showInterstitial();
            getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
            this.exitDialog.show(getStage());
        }
    }

    public final void navigate(int index) {
        if (index == 0) {
            getGame().setScreen(getGame().getModeScreen());
        } else if (index == 1) {
            getGame().setScreen(getGame().getSettingsScreen());
        } else if (index == 2) {
            getGame().shareViaPlatform();
        } else if (index == 3) {
            getGame().moreGamesViaPlatform();
        }
        // Plays for every index, so a value outside 0 to 3 only makes the sound.
        getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // The title sits above the buttons with 70 units of space, and each button gets its own
        // 225 by 70 row.
        getRoot().add(this.titleLabel).padBottom(70.0f).row();
        for (TextButton button : this.buttons) {
            getRoot().add(button).width(225.0f).height(70.0f).row();
        }
        // An exit dialog that was open is shown again on the stage after the layout is rebuilt,
        // and a closed one stays closed.
        if (this.exitDialog.hasParent()) {
            this.exitDialog.show(getStage());
        }
        getRoot().padBottom(80.0f);
    }

    @Override
    public void show() {
        super.show();
        // Colors are read from the theme on every show, so a theme changed elsewhere appears when
        // the player returns here.
        this.titleLabel.setColor(getGame().getAssets().getTheme().getForeColor());
        for (TextButton button : this.buttons) {
            button.setColor(getGame().getAssets().getTheme().getButtonColor());
            Actor label = button.getLabel();
            label.setColor(getGame().getAssets().getTheme().getForeColor());
        }
        this.exitDialog.updateColors();
        getGame().getPlatformServices().setBannerVisible(false, true);
    }
}
