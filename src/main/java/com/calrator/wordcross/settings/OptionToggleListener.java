package com.calrator.wordcross.settings;

import b.a.a.v.a.f;
import b.a.a.v.a.k.e;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;

public final class OptionToggleListener extends e {

  final CheckBox box;
  final GameApp game;

  OptionToggleListener(CheckBox box, GameApp main) {
    this.box = box;
    this.game = main;
  }

  /**
   * Backgrounds are chosen only in panel constructors, so the settings screen is set again after
   * saving.
   */
  public void clicked(f event, float x, float y) {
    game.getPrefs().setShadowsEnabled(box.a());
    game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, true);
    game.setScreen(game.getSettingsScreen());

    super.clicked(event, x, y);
  }

}
