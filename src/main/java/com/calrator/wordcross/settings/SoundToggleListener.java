package com.calrator.wordcross.settings;

import b.a.a.v.a.f;
import b.a.a.v.a.k.e;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;

public final class SoundToggleListener extends e {
	
  final CheckBox box;
  final GameApp game;

  SoundToggleListener(CheckBox box, GameApp main) {
    this.box = box;
    this.game = main;
  }

  /**
   * Saves the box's checked state as it stands when the click arrives, so prefs follow the box.
   */
  public void clicked(f event, float x, float y) {
    game.getPrefs().setSoundEnabled(box.a());
    game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, true);

    super.clicked(event, x, y);
  }
  
}
