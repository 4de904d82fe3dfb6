/*
 * Shows a one-button notice with a wrapped main text and a subtitle on the row below it. The
 * button and Enter both send true, and result() then records in prefs that the dialog was shown.
 * act() repaints the subtitle with the theme's foreColor on every frame. remove() restarts the
 * game timer in classic mode.
 */
package com.calrator.wordcross.dialog

import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.wordcross.GameApp
import com.calrator.wordcross.UiText
import com.calrator.wordcross.model.GameMode
import com.calrator.wordcross.screens.GameSettings

internal class TodoDialog(main: GameApp) : GameDialog(main) {
    private val subtitle: Label

    init {
        setModal(false)
        buttonTable.defaults().pad(20f)
        contentTable.defaults().pad(15f, 0f, 0f, 0f)

        content = Label(resolveText(UiText.TODO_DIALOG_TEXT_1), skin)
        // Wrapping within the fixed 440 width lets long text break across lines instead of
        // widening the dialog.
        content.wrap = true
        content.setAlignment(Align.center)
        // row() ends the row, so the subtitle sits below the main text.
        contentTable.add(content).width(440f).row()

        subtitle = Label(resolveText(UiText.TODO_DIALOG_TEXT_2), skin)
        subtitle.wrap = true
        subtitle.setAlignment(Align.center)
        contentTable.add(subtitle).width(440f)

        val button = TextButton(resolveText(UiText.TODO_DIALOG_BUTTON), skin)
        buttonTable.add(button).width(110f).height(50f)
        setObject(button, true)
        buttons.add(button)

        key(Keys.ENTER, true)
        // Setting alpha before pack() has no effect on sizing, because pack() only sizes the
        // dialog to its preferred size.
        color.a = 0f
        pack()
    }

    override fun act(delta: Float) {
        // The subtitle is recolored on each frame, so a theme change shows at once. The main label
        // is not recolored here.
        subtitle.setColor(main.assets.theme.foreColor)
        super.act(delta)
    }

    override fun result(obj: Any?) {
        // The button and Enter both send true, so any confirmation stores the shown flag.
        if (obj as Boolean) {
            main.prefs.setToDoDialogShown(true)
        }
        super.result(obj)
    }

    override fun remove(): Boolean {
        if (GameSettings.mode == GameMode.CLASSIC) {
            main.gameScreen.gameTimer.start()
        }

        return super.remove()
    }
}
