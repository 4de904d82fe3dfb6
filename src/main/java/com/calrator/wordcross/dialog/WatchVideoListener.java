/*
 * Click handler for the hint dialog's video button. It plays the common button sound and asks the
 * platform services to show a rewarded ad, passing true.
 */
package com.calrator.wordcross.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;

/**
 * Package-private constructor, so only classes in this package create it.
 */
public final class WatchVideoListener extends ClickListener {
    private final GameApp main;

    WatchVideoListener(final GameApp main) {
        super();
        this.main = main;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        main.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
        main.getPlatformServices().showRewardedAd(true);
        super.clicked(event, x, y);
    }
}
