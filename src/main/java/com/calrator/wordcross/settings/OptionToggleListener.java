/*
 * Saves a checkbox's checked state as the border preference on click, plays the common button
 * sound, then sets the settings screen again. SettingsPanel and ToggleOptionsPanel read that
 * preference only in their constructors, which is why the screen is set again.
 */
package com.calrator.wordcross.settings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;

public final class OptionToggleListener extends ClickListener {

  final CheckBox box;
  final GameApp game;

  OptionToggleListener(CheckBox box, GameApp main) {
    this.box = box;
    this.game = main;
  }

  public void clicked(InputEvent event, float x, float y) {
    game.getPrefs().setBorderEnabled(box.isChecked());
    game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, true);
    game.setScreen(game.getSettingsScreen());

    super.clicked(event, x, y);
  }

}
