/*
 * Hint pop-up for the word grid. Each time it opens, it rebuilds its message, the hint-count label
 * and its row of buttons from three things: whether the grid is finished, whether the player has
 * hints left, and whether a rewarded ad is ready. refresh redoes the same rebuild while the dialog
 * is already on screen. Using a hint finishes the current word on the grid. Leaving the stage
 * restarts the classic-mode timer that GameDialog.show stopped.
 */
package com.calrator.wordcross.dialog;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.UiText;
import com.calrator.wordcross.model.GameMode;
import com.calrator.wordcross.screens.GameSettings;

public final class HintDialog extends GameDialog {
    private final TextButton useHintButton;
    private final TextButton dismissButton;
    private final TextButton cancelButton;
    private final ImageButton watchVideoButton;
    private final Label hintCountLabel;

    public HintDialog(final GameApp main) {
        super(main);
        getContentTable().defaults().pad(15.0f, 0.0f, 0.0f, 0.0f);
        setMovable(false);

        getButtonTable().defaults().pad(15f);
        final Label label = new Label(resolveText(UiText.HINT_DIALOG_TEXT), getSkin());
        label.setAlignment(Align.center);
        setContent(label);
        getContentTable().add(getContent()).width(440f).row();

        hintCountLabel = new Label(String.valueOf(main.getPrefs().getHintCount()), getSkin());
        hintCountLabel.setAlignment(Align.center);
        getContentTable().add(this.hintCountLabel);

        // The inherited list is cleared so that it holds only the three text buttons added below,
        // and updateColors recolours just those. The video button is coloured once, here.
        getButtons().clear();
        dismissButton = new TextButton(resolveText(UiText.HINT_DIALOG_BUTTON_1), getSkin());
        dismissButton.setColor(main.getAssets().getTheme().getButtonColor());
        dismissButton.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                // hide fades the dialog out and then removes it, which runs remove and restarts
                // the classic timer.
                hide();
                super.clicked(event, x, y);
            }
        });
        getButtons().add(dismissButton);

        cancelButton = new TextButton(resolveText(UiText.HINT_DIALOG_BUTTON_2), getSkin());
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                main.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
                hide();
                super.clicked(event, x, y);
            }
        });
        getButtons().add(cancelButton);

        watchVideoButton = new ImageButton(getSkin(), "video");
        watchVideoButton.setColor(main.getAssets().getTheme().getButtonColor());
        watchVideoButton.getImage().setColor(main.getAssets().getTheme().getForeColor());
        watchVideoButton.addListener(new WatchVideoListener(main));

        useHintButton = new TextButton(resolveText(UiText.HINT_DIALOG_BUTTON_3), getSkin());
        useHintButton.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                main.getSoundManager().playSound(SoundEffect.CORRECT, false);
                // The word is finished before hiding, so the grid has already changed when the
                // timer restarts in remove.
                main.getGameScreen().getWordGrid().finishWord();
                hide();
                super.clicked(event, x, y);
            }
        });
        getButtons().add(useHintButton);

        // Pressing Enter hides the dialog with result true, and GameDialog.result plays the button
        // sound.
        key(Input.Keys.ENTER, true);
        pack();
        // Starts transparent so the first fade-in in show begins from zero alpha.
        getColor().a = 0.0f;
    }


    @Override
    public Dialog show(final Stage stage) {
        // The ad state is read once, so the label text and the button row below agree for this
        // showing.
        final boolean adReady = getMain().getPlatformServices().isAdReady();
        // Once the grid is finished, only the dismiss button is offered, whatever the hint count
        // or ad state.
        if (getMain().getGameScreen().getWordGrid().isFinished()) {
            getContent().setText(resolveText(UiText.HINT_APPLIED_USE_THEM));
            hintCountLabel.setText(":)");
            getButtonTable().clear();
            getButtonTable().add(dismissButton).width(110.0f).height(50.0f);
        } else {
            getButtonTable().clear();
            getButtonTable().add(cancelButton).width(110.0f).height(50.0f);
            if (getMain().getPrefs().hasHints()) {
                getContent().setText(resolveText(UiText.USE_A_HINT));
                hintCountLabel.setText(String.valueOf(getMain().getPrefs().getHintCount()));
            } else {
                getContent().setText(resolveText(UiText.NO_HINT_AVAILABLE1));
                hintCountLabel.setText(":)");
                if (adReady) {
                    hintCountLabel.setText(resolveText(UiText.WATCH_VIDEO_AND_EARN_HINT));
                }
            }
            hintCountLabel.setColor(getMain().getAssets().getTheme().getForeColor());
            if (adReady) {
                getButtonTable().add(watchVideoButton).width(110.0f).height(50.0f);
            }
            if (getMain().getPrefs().hasHints()) {
                getButtonTable().add(useHintButton).width(110.0f).height(50.0f);
            }
        }
        // Recolours the dialog and sets alpha to zero before super.show starts the fade-in.
        updateColors();
        return super.show(stage);
    }

    /**
     * Rebuilds the text and buttons for the current hint state while the dialog is shown.
     */
    public final void refresh() {
        // Does nothing unless the dialog is on a stage, so calls made while it is hidden are
        // ignored; show rebuilds the same state on its next call anyway.
        if (!hasParent()) {
            return;
        }
        final boolean adReady = getMain().getPlatformServices().isAdReady();
        if (getMain().getGameScreen().getWordGrid().isFinished()) {
            getContent().setText(resolveText(UiText.HINT_APPLIED_USE_THEM));
            hintCountLabel.setText(":)");
            getButtonTable().clear();
            getButtonTable().add(dismissButton).width(110.0f).height(50.0f);
        } else {
            getButtonTable().clear();
            getButtonTable().add(cancelButton).width(110.0f).height(50.0f);
            if (getMain().getPrefs().hasHints()) {
                getContent().setText(resolveText(UiText.USE_A_HINT));
                hintCountLabel.setText(String.valueOf(getMain().getPrefs().getHintCount()));
            } else {
                getContent().setText(resolveText(UiText.NO_HINT_AVAILABLE1));
                hintCountLabel.setText(":)");
                if (adReady) {
                    hintCountLabel.setText(resolveText(UiText.WATCH_VIDEO_AND_EARN_HINT));
                }
            }
            // Same button rules as in show, but colours are left as they are.
            if (adReady) {
                getButtonTable().add(watchVideoButton).width(110.0f).height(50.0f);
            }
            if (getMain().getPrefs().hasHints()) {
                getButtonTable().add(useHintButton).width(110.0f).height(50.0f);
            }
        }
        // Resizes the dialog to fit the new text and button count.
        pack();
    }

    @Override
    public boolean remove() {
        // Pairs with the timer stop in GameDialog.show; it runs on every removal, including the
        // one at the end of hide.
        if (GameSettings.getMode() == GameMode.CLASSIC) {
            getMain().getGameScreen().getGameTimer().start();
        }
        return super.remove();
    }
}
