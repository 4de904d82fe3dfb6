/*
 * Saves a checkbox's checked state as the sound preference when clicked and plays the common
 * button sound. Unlike the border toggle, it leaves the current screen in place.
 */
package com.calrator.wordcross.settings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;

public final class SoundToggleListener extends ClickListener {
	
  final CheckBox box;
  final GameApp game;

  SoundToggleListener(CheckBox box, GameApp main) {
    this.box = box;
    this.game = main;
  }

  public void clicked(InputEvent event, float x, float y) {
    game.getPrefs().setSoundEnabled(box.isChecked());
    game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, true);

    super.clicked(event, x, y);
  }
  
}
