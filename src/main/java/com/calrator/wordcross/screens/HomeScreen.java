package com.calrator.wordcross.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.SoundManager;
import com.calrator.wordcross.UiText;
import com.calrator.wordcross.dialog.ExitDialog;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Main menu: a title and four buttons, where each button's position picks its action in navigate.
 */
public final class HomeScreen extends BaseScreen {
    private final List<TextButton> buttons = new ArrayList();
    private final Label titleLabel;
    private final ExitDialog tutorialPanel;

    /**
     * Holds the button's position so navigate knows which action to run.
     */
    class NavigationListener extends ClickListener {
        final /* synthetic */ int $index;

        NavigationListener(int i) {
            this.$index = i;
        }

        @Override
        public void clicked(InputEvent actor, float deltaX, float deltaY) {
            HomeScreen.this.navigate(this.$index);
            super.clicked(actor, deltaX, deltaY);
        }
    }

    public HomeScreen(GameApp game, boolean includePerspective) {
        super(game, includePerspective);
        this.titleLabel = new Label(labelOf(UiText.GAME_NAME), game.getAssets().getSkin(), "title");
        this.tutorialPanel = new ExitDialog(game);
        this.titleLabel.setAlignment(1);
        int index = 0;
        // Order matters. The position in this array is the index passed to navigate: 0 opens the
        // mode screen, 1 settings, 2 rating and 3 exit.
        for (Object obj : CollectionsKt.listOf(new UiText[]{UiText.HOME_SCREEN_BUTTON_1, UiText.HOME_SCREEN_BUTTON_2, UiText.HOME_SCREEN_BUTTON_3, UiText.HOME_SCREEN_BUTTON_4})) {
            int next = index + 1;
            // index starts at 0 and only grows, so this branch is reached only if it wraps past
            // Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextButton button = new TextButton(labelOf((UiText) obj), game.getAssets().getSkin(), "medium");
            this.buttons.add(button);
            button.addListener(new NavigationListener(index));
            index = next;
        }
    }

    /**
     * When bit 2 of mask is set, includePerspective is forced to false. Mask 2 gives false; mask 0
     * keeps the passed value.
     */
    public /* synthetic */ HomeScreen(GameApp gameApp, boolean includePerspective, int mask, DefaultConstructorMarker marker) {
        this(gameApp, (mask & 2) != 0 ? false : includePerspective);
    }

    @Override
    public void onBack() {
        // Acts only while the panel has no parent, so a back press while it is already up does
        // nothing.
        if (!this.tutorialPanel.hasParent()) {
            getGame().getPlatformServices().onReady();
            SoundManager.playSound$default(getGame().getSoundManager(), SoundEffect.BUTTON_COMMON, false, 2, null);
            this.tutorialPanel.show(getStage());
        }
    }

    /**
     * Indexes outside 0..3 change nothing, but the click sound still plays.
     */
    public final void navigate(int index) {
        if (index == 0) {
            getGame().setScreen(getGame().getModeScreen());
        } else if (index == 1) {
            getGame().setScreen(getGame().getSettingsScreen());
        } else if (index == 2) {
            getGame().rateViaPlatform();
        } else if (index == 3) {
            getGame().exitViaPlatform();
        }
        SoundManager.playSound$default(getGame().getSoundManager(), SoundEffect.BUTTON_COMMON, false, 2, null);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Cells are added after the base resize: the title first, then the buttons in navigate
        // order.
        Cell titleCell = getRoot().add(this.titleLabel);
        titleCell.padBottom(70.0f);
        titleCell.row();
        for (TextButton button : this.buttons) {
            Cell buttonCell = getRoot().add(button);
            buttonCell.width(225.0f);
            buttonCell.height(70.0f);
            buttonCell.row();
        }
        // An open panel is shown again on the current stage once the layout is rebuilt.
        if (this.tutorialPanel.hasParent()) {
            this.tutorialPanel.show(getStage());
        }
        getRoot().padBottom(80.0f);
    }

    @Override
    public void show() {
        super.show();
        // Colours are read from the current theme on every show, so a theme change made elsewhere
        // appears on return.
        this.titleLabel.setColor(getGame().getAssets().getTheme().getForeColor());
        for (TextButton button : this.buttons) {
            button.setColor(getGame().getAssets().getTheme().getButtonColor());
            Actor label = button.getLabel();
            label.setColor(getGame().getAssets().getTheme().getForeColor());
        }
        this.tutorialPanel.updateColors();
        getGame().getPlatformServices().applySettings(false, true);
    }
}
