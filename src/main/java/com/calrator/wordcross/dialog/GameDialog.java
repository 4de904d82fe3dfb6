/*
 * Base class for the game's pop-up dialogs. It builds a title-less libGDX dialog from the app's
 * skin and keeps a shared list of buttons plus a content label that subclasses fill in. The
 * content label must be set before updateColors runs. show adds the dialog to the stage, centres
 * it and slides it in from above. In classic mode it also stops the game timer while the dialog is
 * up.
 */
package com.calrator.wordcross.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.UiText;
import com.calrator.wordcross.model.GameMode;
import com.calrator.wordcross.screens.GameSettings;

import kotlin.math.MathKt;

import java.util.ArrayList;
import java.util.List;

public class GameDialog extends Dialog {
    private final GameApp main;
    private final List<TextButton> buttons;
    public Label content;

    public GameDialog(final GameApp main) {
        super("", main.getAssets().getSkin());
        this.main = main;
        this.buttons = new ArrayList<>();
        // Turned off because show first jumps the dialog 600 units upward, and the slide-in must
        // not be clamped to the stage edges.
        setKeepWithinStage(false);
    }

    /**
     * Centers the dialog on its stage.
     */
    private void centerOnStage() {
        // Rounds to whole pixels so text is not drawn between pixels; for example, a 720-wide
        // stage and a 440-wide dialog give x = (720 - 440) / 2 = 140.
        setPosition(
            MathKt.roundToInt((getStage().getWidth() - getWidth()) / 2),
            MathKt.roundToInt((getStage().getHeight() - getHeight()) / 2)
        );
    }

    public final String resolveText(final UiText sc) {
        return sc.getText();
    }

    @Override
    public Dialog show(final Stage stage) {
        // In classic mode the timer stops while the dialog is open; HintDialog.remove starts it
        // again when the dialog leaves the stage.
        if (GameSettings.getMode() == GameMode.CLASSIC) {
            main.getGameScreen().getGameTimer().stop();
        }
        // The dialog must be on the stage before centring, because centerOnStage reads getStage()
        // for the stage size.
        stage.addActor(this);
        centerOnStage();
        // Fades in over 0.1 s. It jumps 600 units up at once, then drops 560 over 0.75 s with a
        // swing-out ease, so it settles 40 units above centre.
        return show(
            stage,
            Actions.parallel(
                Actions.fadeIn(0.1f),
                Actions.sequence(Actions.moveBy(0.0f, 600.0f), Actions.moveBy(0.0f, -560.0f, 0.75f, Interpolation.swingOut))
            )
        );
    }

    public final void setContent(final Label label) {
        this.content = label;
    }

    // Plays the button sound when a dialog result is chosen
    @Override
    protected void result(final Object value) {
        main.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
    }

    public void updateColors() {
        // The dialog takes the theme's button colour, and the content label and each listed
        // button's label take the fore colour.
        setColor(main.getAssets().getTheme().getButtonColor());
        content.setColor(main.getAssets().getTheme().getForeColor());
        for (final TextButton button : buttons) {
            button.setColor(main.getAssets().getTheme().getButtonColor());
            button.getLabel().setColor(main.getAssets().getTheme().getForeColor());
        }
        // setColor replaced the alpha with the theme colour's alpha, so it is reset to zero here
        // and the fade-in in show starts from fully transparent.
        getColor().a = 0.0f;
    }

    protected final List<TextButton> getButtons() {
        return buttons;
    }

    public final Label getContent() {
        return this.content;
    }

    public final GameApp getMain() {
        return main;
    }
}
