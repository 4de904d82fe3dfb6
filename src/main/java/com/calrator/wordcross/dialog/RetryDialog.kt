/*
 * Asks whether to retry, with a first button and Enter that send true and a second button that
 * sends false. After the base handling, a true result removes the dialog, bumps the shared
 * puzzleIndex counter and switches to the game screen. A false result does nothing more. remove()
 * restarts the game timer in classic mode.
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

internal class RetryDialog(main: GameApp) : GameDialog(main) {
    init {
        contentTable.defaults().pad(15f, 0f, 0f, 0f)
        setModal(false)
        buttonTable.defaults().pad(20f)
        val label = Label(resolveText(UiText.RETRY_DIALOG_TEXT), skin)
        label.setAlignment(Align.center)
        content = label
        contentTable.add(content).width(440f)

        var button = TextButton(resolveText(UiText.RETRY_DIALOG_BUTTON_1), skin)
        buttonTable.add(button).width(110f).height(50f).align(Align.left)
        // A true result triggers the retry path in result().
        setObject(button, true)
        buttons.add(button)

        button = TextButton(resolveText(UiText.RETRY_DIALOG_BUTTON_2), skin)
        buttonTable.add(button).width(110f).height(50f)
        // A false result is only handled by super.result(), with no screen change.
        setObject(button, false)
        buttons.add(button)

        // Enter sends true, so it retries just as the first button does.
        key(Keys.ENTER, true)
        pack()
        color.a = 0f
    }

    override fun result(obj: Any?) {
        super.result(obj)

        // Only a true result advances. puzzleIndex is bumped, and on the second bump (1 to 2) it
        // resets to 0 and showInterstitial() runs.
        if (obj as Boolean) {
            // remove() runs before setScreen, so in classic mode the timer restarts before the
            // game screen is set.
            remove()

            GameSettings.puzzleIndex++

            // reset the counter every second puzzle
            if (GameSettings.puzzleIndex == 2) {
                GameSettings.puzzleIndex = 0
                main.platformServices.showInterstitial()
            }

            // GameSettings.level is left unchanged here, unlike the result dialog's next button.
            main.setScreen(main.gameScreen)
        }
    }

    override fun remove(): Boolean {
        if (GameSettings.mode === GameMode.CLASSIC) {
            main.gameScreen.gameTimer.start()
        }
        return super.remove()
    }
}
