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
        buttonTable.defaults().c(20f)
        contentTable.defaults().a(15f, 0f, 0f, 0f)

        content = Label(resolveText(UiText.TODO_DIALOG_TEXT_1), skin)
        content.b(true)
        content.setAlignment(Align.center)
        val contentCell = contentTable.add(content)
        contentCell.j(440f)
        // The first label sits on its own row, and the subtitle follows on the next row, both 440
        // wide.
        contentCell.g()

        subtitle = Label(resolveText(UiText.TODO_DIALOG_TEXT_2), skin)
        subtitle.b(true)
        subtitle.setAlignment(Align.center)
        contentTable.add(subtitle).j(440f)

        val button = TextButton(resolveText(UiText.TODO_DIALOG_BUTTON), skin)
        val buttonCell = buttonTable.add(button)
        buttonCell.j(110f)
        buttonCell.a(50f)
        setButtonResult(button, true)
        buttons.add(button)

        setKeyResult(Keys.ENTER, true)
        color.d = 0f
        pack()
    }

    /**
     * The subtitle colour is reapplied on every frame, so it follows whatever the current value is
     * at render time.
     */
    override fun render(stage: b.a.a.v.a.h) {
        subtitle.setColor(main.rateApp().n().c())
        super.render(stage)
    }

    override fun result(obj: Any?) {
        // Both the only button and Enter give true, so this preference is written whenever the
        // dialog is confirmed.
        if (obj as Boolean) {
            main.prefs.c(true)
        }
        super.result(obj)
    }

    /**
     * In classic mode, this call runs on every removal.
     */
    override fun remove(): Boolean {
        if (GameSettings.mode == GameMode.CLASSIC) {
            main.shareApp().n().b()
        }

        return super.remove()
    }
}
