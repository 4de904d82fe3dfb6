/*
 * Asks the player to confirm leaving the app, with two buttons that pass true or false to
 * result(). A true result, from the first button or Enter, calls main.exitApp() before the base
 * handling runs. A false result only goes to the base handling. Whichever way the dialog leaves
 * the stage, remove() restarts the game timer in classic mode.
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

internal class ExitDialog(main: GameApp) : GameDialog(main) {
    init {
        setModal(false)
        buttonTable.defaults().pad(20f)
        contentTable.defaults().pad(15f, 0f, 0f, 0f)
        content = Label(resolveText(UiText.EXIT_DIALOG_TEXT), skin)
        content.color = main.assets.theme.foreColor
        contentTable.add(content).width(440f)
        content.setAlignment(Align.center)

        var button = TextButton(resolveText(UiText.EXIT_DIALOG_BUTTON_1), skin)
        buttonTable.add(button).width(110f).height(50f).align(Align.left)
        button.color = main.assets.theme.buttonColor
        var label = button.label
        label.color = main.assets.theme.foreColor
        // The first button carries true, which result() treats as a request to exit.
        setObject(button, true)
        buttons.add(button)

        button = TextButton(resolveText(UiText.EXIT_DIALOG_BUTTON_2), skin)
        buttonTable.add(button).width(110f).height(50f)
        button.color = main.assets.theme.buttonColor
        label = button.label
        label.color = main.assets.theme.foreColor
        buttons.add(button)
        // The second button carries false, so result() skips exitApp() and only forwards it.
        setObject(button, false)

        // Enter gives the same true value as the first button, so pressing it also exits.
        key(Keys.ENTER, true)

        pack()
        // The dialog starts fully transparent, so it stays invisible until its alpha is raised.
        color.a = 0f
    }

    override fun result(obj: Any?) {
        if (obj as Boolean) {
            main.exitApp()
        }
        super.result(obj)
    }

    /**
     * Starts the game timer again that show() stopped in classic mode, whichever button closes the
     * dialog.
     */
    override fun remove(): Boolean {
        if (GameSettings.mode == GameMode.CLASSIC) {
            main.gameScreen.gameTimer.start()
        }

        return super.remove()
    }
}
