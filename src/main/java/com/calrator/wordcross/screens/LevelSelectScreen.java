package com.calrator.wordcross.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.UiText;

import java.util.ArrayList;
import java.util.List;

public final class LevelSelectScreen extends BaseScreen {
    private final Table levelTable = new Table();
    private final List<Button> levelButtons = new ArrayList();
    private final ScrollPane scrollPane;

    class LevelClickListener extends ClickListener {
        final int index;

        LevelClickListener(int index) {
            this.index = index;
        }

        @Override
        public void clicked(InputEvent actor, float deltaX, float deltaY) {
            // The level is stored before the screen switch, so it is already set when the next
            // screen takes over.
            GameSettings.setLevel(this.index);
            getGame().setScreen(getGame().getGameScreen());
            getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
            super.clicked(actor, deltaX, deltaY);
        }
    }

    public LevelSelectScreen(GameApp game, boolean showTopPanel) {
        super(game, showTopPanel);
        this.levelTable.defaults().pad(10.0f);
        this.scrollPane = new ScrollPane(this.levelTable);
    }

    @Override
    public void onBack() {
        getGame().setScreen(getGame().getModeScreen());
        getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        getRoot().defaults().pad(0.0f);
        // Cleared first so repeated resizes rebuild the grid rather than appending more cells.
        this.levelTable.clear();
        int count = 0;
        for (Button button : this.levelButtons) {
            count++;
            this.levelTable.add(button).width(100.0f).height(60.0f);
            // A new row starts after every fourth button, so the 124 buttons fill 31 rows.
            if (count % 4 == 0) {
                this.levelTable.row();
            }
        }
        getRoot().add(this.scrollPane).width(480.0f).height(660.0f);
        getRoot().padBottom(75.0f);
    }

    @Override
    public void show() {
        Button button;
        Actor part;
        super.show();
        // The current category must be a valid index into the puzzle list, or get throws.
        getAboutLabel().setText(getGame().getGameScreen().getPuzzles().get(LevelState.getCurrentCategory()).getPuzzleType());
        // Rebuilt on every show from the stored completion count for the current puzzle.
        this.levelButtons.clear();
        // 124 levels, indexed 0 to 123; the shown numbers run 1 to 124.
        for (int i = 0; i <= 123; i++) {
            boolean isCurrent = true;
            // With 5 completed, levels 0 to 4 are loadable and level 5 has isCurrent set to true;
            // levels above that are false on both.
            boolean isLoadable = i < getGame().getPrefs().getLevel(LevelState.getCurrentCategory());
            if (i != getGame().getPrefs().getLevel(LevelState.getCurrentCategory())) {
                isCurrent = false;
            }
            // Completed levels and the next playable one get a text button; the rest show a lock.
            if (isLoadable || isCurrent) {
                // The button where isCurrent is true shows its number; loadable ones show
                // LEVEL_SCREEN_TEXT.
                TextButton textButton = new TextButton(isCurrent ? String.valueOf(i + 1) : labelOf(UiText.LEVEL_SCREEN_TEXT), getGame().getAssets().getSkin());
                button = textButton;
                part = textButton.getLabel();
            } else {
                ImageButton imageButton = new ImageButton(getGame().getAssets().getSkin(), "level_lock");
                button = imageButton;
                part = imageButton.getImage();
            }
            part.setColor(getGame().getAssets().getTheme().getForeColor());
            button.setColor(getGame().getAssets().getTheme().getButtonColor());
            // Only the button where isCurrent is true gets a listener, so only that level can be
            // started from this grid.
            if (isCurrent) {
                button.addListener(new LevelClickListener(i));
            }
            this.levelButtons.add(button);
        }
    }
}
