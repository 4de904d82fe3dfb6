package com.calrator.wordcross.dialog

import com.badlogic.gdx.graphics.Color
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
        contentTable.defaults().a(15f, 0f, 0f, 0f)
        buttonTable.defaults().c(15f)

        var label = Label(resolveText(UiText.PAUSED_DIALOG_TEXT), skin)
        label.setAlignment(Align.center)
        label.color = Color.i

        content = label
        contentTable.add(content).j(440f)

        val buttonLabels = listOf(
                UiText.PAUSED_DIALOG_BUTTON_1,
                UiText.PAUSED_DIALOG_BUTTON_2,
                UiText.PAUSED_DIALOG_BUTTON_3
        )

        // The index i picks the branch inside the callback, so the order of buttonLabels decides
        // what each button does.
        for ((i, it) in buttonLabels.withIndex()) {
            val button = TextButton(resolveText(it), skin)
            buttons.add(button)
            button.color = main.rateApp().n().b()
            val labelButton = button.e()
            labelButton.color = main.rateApp().n().c()

            setButtonResult(button, Callback {
                when (i) {
                    // The first button calls remove() directly instead of cancel(), so the
                    // classic-mode step in the remove override below runs.
                    0 -> {
                        main.platformServices.onReady()
                        main.a(main.showInterstitial())
                        remove()
                    }
                    1 -> {
                        main.shareViaPlatform()
                        cancel()
                    }
                    2 -> {
                        cancel()
                        val seq = b.a.a.v.a.j.a_2.a(b.a.a.v.a.j.a_2.d(0.75f), b.a.a.v.a.j.a_2.a(0f, -800f, 0.75f, com.badlogic.gdx.math.g.f))
                        a(seq)
                    }
                }
            })
            val buttonCell = buttonTable.add(button)
            buttonCell.a(Align.center)
            buttonCell.j(110f)
            buttonCell.a(50f)
        }

        pack()
        color.d = 0f
    }

    /**
     * The base handling runs first, then the Callback stored by setButtonResult. A result that is
     * not a Callback fails the cast.
     */
    override fun result(obj: Any?) {
        super.result(obj)
        val action = obj as Callback
        action.run()
    }

    /**
     * In classic mode, this extra call runs on every removal, before the dialog leaves the stage.
     */
    override fun remove(): Boolean {
        if (GameSettings.mode == GameMode.CLASSIC) {
            main.shareApp().n().b()
        }

        return super.remove()
    }
}
