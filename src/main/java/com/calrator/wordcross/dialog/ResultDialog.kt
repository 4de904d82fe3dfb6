package com.calrator.wordcross.dialog

import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.calrator.common.dialog.Callback
import com.calrator.wordcross.GameApp
import com.calrator.wordcross.UiText
import com.calrator.wordcross.model.GameMode
import com.calrator.wordcross.screens.GameSettings

internal class ResultDialog(main: GameApp) : GameDialog(main) {
    /**
     * Set to true only while not continuable and an ad reports ready. The continue button reads it
     * through isRewarded().
     */
    private var rewarded = false
    private var continuable = true
    private val praises = listOf(
            "AWESOME",
            "WELL DONE",
            "FANTASTIC",
            "COOL",
            "GREAT",
            "TREMENDOUS",
            "IMPRESSIVE",
            "SUPERB",
            "UNBELIEVABLE"
    )
    private val continueButton: TextButton
    private val nextButton: TextButton

    init {
        setModal(false)
        buttonTable.defaults().pad(15f)
        contentTable.defaults().pad(15f, 0f, 0f, 0f)

        // 123 is the level cap used throughout. Levels below it get a random praise, and from 123
        // on the text says more puzzles are coming.
        val labelString = if (GameSettings.level < 123) {
            val word = praises[com.badlogic.gdx.math.MathUtils.random(praises.size - 1)]
            "$word, You're doing great."
        } else {
            "we'll add more puzzle soon"
        }

        var label = Label(labelString, skin)
        label.setAlignment(Align.center)
        content = label

        contentTable.add(content).width(440f)


        var button = TextButton(resolveText(UiText.RESULT_DIALOG_BUTTON_1), skin)
        buttonTable.add(button).width(110f).height(50f)
        setObject(button, Callback {
            remove()
            main.setScreen(main.homeScreen)
        })
        buttons.add(button)

        var text = resolveText(UiText.RESULT_DIALOG_BUTTON_21)
        continueButton = TextButton(text, skin)
        buttonTable.add(continueButton).width(110f).height(50f)
        setObject(continueButton, Callback {
            // isRewarded() returns rewarded, so this shows a rewarded ad only after one was
            // reported ready. Otherwise it shares.
            if (isRewarded()) {
                main.platformServices.showRewardedAd(true)
            } else {
                main.rateViaPlatform()
            }

            cancel()
        })
        buttons.add(continueButton)

        text = if (GameSettings.level < 123)
            resolveText(UiText.RESULT_DIALOG_BUTTON_31)
        else
            resolveText(UiText.RESULT_DIALOG_BUTTON_32)
        nextButton = TextButton(text, skin)
        buttonTable.add(nextButton).width(110f).height(50f)

        setObject(nextButton, Callback {
            // The game advances only in classic mode while continuable. At level 123 or above, the
            // dialog just closes.
            if (isContinuable() && GameSettings.mode === GameMode.CLASSIC) {
                if (GameSettings.level >= 123) {
                    remove()
                    main.setScreen(main.homeScreen)
                } else {
                    // puzzleIndex cycles 0, 1, 0. When it goes from 1 to 2, it resets to 0 and
                    // showInterstitial() fires, so showInterstitial() runs once per two advances.
                    GameSettings.puzzleIndex++

                    // reset the counter every second puzzle
                    if (GameSettings.puzzleIndex == 2) {
                        GameSettings.puzzleIndex = 0

                        main.platformServices.showInterstitial()
                    }

                    GameSettings.level++

                    remove()
                    main.setScreen(main.gameScreen)
                }
            } else {
                remove()
                main.setScreen(main.gameScreen)
            }
        })
        buttons.add(nextButton)

        pack()

        color.a = 0f
    }

    /**
     * This check repeats on every frame. While not continuable and an ad is ready, it sets
     * rewarded and marks the +60 s offer as up on each frame.
     */
    override fun act(delta: Float) {
        if (!continuable) {
            nextButton.setText(resolveText(UiText.RESULT_DIALOG_BUTTON_33))
            content.setText(resolveText(UiText.RESULT_DIALOG_TEXT))
            if (main.platformServices.isAdReady) {
                rewarded = true
                main.gameScreen.setRunning(true)
                continueButton.setText(resolveText(UiText.RESULT_DIALOG_BUTTON_22))
                continueButton.isVisible = true
            }
        }
        super.act(delta)
    }

    /**
     * The callback runs before the base result handling, which is the reverse of PauseDialog.
     */
    override fun result(obj: Any?) {
        val action = obj as Callback
        action.run()
        super.result(obj)
    }

    fun setContinuable(continuable: Boolean) {
        this.continuable = continuable
    }

    fun isRewarded(): Boolean {
        return rewarded
    }

    fun isContinuable(): Boolean {
        return continuable
    }

    /**
     * Does nothing when the dialog has no parent. Unlike act, it resets rewarded to false when
     * no ad is ready, and it leaves the button's visibility unchanged.
     */
    fun refreshButtons() {
        if (!hasParent()) return

        if (!continuable) {
            nextButton.setText(resolveText(UiText.RESULT_DIALOG_BUTTON_33))
            content.setText(resolveText(UiText.RESULT_DIALOG_TEXT))
            if (main.platformServices.isAdReady) {
                rewarded = true
                main.gameScreen.setRunning(true)
                continueButton.setText(resolveText(UiText.RESULT_DIALOG_BUTTON_22))
            } else {
                continueButton.setText(resolveText(UiText.RESULT_DIALOG_BUTTON_21))
                rewarded = false
            }
        }
    }

    override fun remove(): Boolean {
        if (GameSettings.mode == GameMode.CLASSIC) {
            main.gameScreen.gameTimer.start()
        }

        return super.remove()
    }
}
