/*
 * Shows a pause menu whose three buttons each carry a Callback, picked by the button's index in
 * buttonLabels. result() runs the base handling first and then the callback. Index 0 goes home,
 * index 1 rates and keeps the dialog open, and index 2 animates the dialog away. remove() restarts
 * the game timer in classic mode, whether it is called directly or at the end of the closing
 * animation.
 */
package com.calrator.wordcross.dialog

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.common.dialog.Callback
import com.calrator.wordcross.GameApp
import com.calrator.wordcross.UiText
import com.calrator.wordcross.model.GameMode
import com.calrator.wordcross.screens.GameSettings

internal class PauseDialog(main: GameApp) : GameDialog(main) {

    init {
        setModal(false)
        contentTable.defaults().pad(15f, 0f, 0f, 0f)
        buttonTable.defaults().pad(15f)

        var label = Label(resolveText(UiText.PAUSED_DIALOG_TEXT), skin)
        label.setAlignment(Align.center)
        // This label uses fixed black rather than the theme foreColor that the button labels use.
        label.color = Color.BLACK

        content = label
        contentTable.add(content).width(440f)

        val buttonLabels = listOf(
                UiText.PAUSED_DIALOG_BUTTON_1,
                UiText.PAUSED_DIALOG_BUTTON_2,
                UiText.PAUSED_DIALOG_BUTTON_3
        )

        // The branch is picked by i, so reordering buttonLabels changes what each button does.
        for ((i, it) in buttonLabels.withIndex()) {
            val button = TextButton(resolveText(it), skin)
            buttons.add(button)
            button.color = main.assets.theme.buttonColor
            val labelButton = button.label
            labelButton.color = main.assets.theme.foreColor

            setObject(button, Callback {
                when (i) {
                    0 -> {
                        main.platformServices.showInterstitial()
                        main.setScreen(main.homeScreen)
                        // remove() runs after setScreen, so in classic mode the timer restarts
                        // after the home screen is set.
                        remove()
                    }
                    1 -> {
                        main.rateViaPlatform()
                        // In libGDX's Dialog, calling cancel() during result() stops the automatic
                        // hide after the click, so the pause menu stays open after rating.
                        cancel()
                    }
                    2 -> {
                        cancel()
                        // The fade and the 800 px downward move run together for 0.75 s. swingIn
                        // pulls back before it speeds up.
                        val seq = Actions.parallel(Actions.fadeOut(0.75f), Actions.moveBy(0f, -800f, 0.75f, Interpolation.swingIn))
                        // removeActor() calls remove() on this dialog once the animation ends, so
                        // the timer restarts only then.
                        addAction(Actions.sequence(seq, Actions.removeActor()))
                    }
                }
            })
            buttonTable.add(button).align(Align.center).width(110f).height(50f)
        }

        pack()
        color.a = 0f
    }

    override fun result(obj: Any?) {
        super.result(obj)
        // Every button object set above is a Callback, so this cast matches each button.
        val action = obj as Callback
        action.run()
    }

    override fun remove(): Boolean {
        if (GameSettings.mode == GameMode.CLASSIC) {
            main.gameScreen.gameTimer.start()
        }

        return super.remove()
    }
}
