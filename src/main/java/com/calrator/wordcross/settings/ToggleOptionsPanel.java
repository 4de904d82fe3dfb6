/*
 * Builds the settings card with two toggles, sound and border, each starting from its stored
 * preference and saving changes through its click listener. The border, tint and label colors come
 * from the preferences and theme as read at construction.
 */
package com.calrator.wordcross.settings;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.UiText;

import kotlin.jvm.functions.Function1;

public final class ToggleOptionsPanel extends Table {

  public ToggleOptionsPanel(GameApp main, Function1<? super UiText, String> textProvider) {
    super(main.getAssets().getSkin());

    if (main.getPrefs().isBorderEnabled()) {
      setBackground(new NinePatchDrawable(main.getAssets().getSkin().getAtlas().createPatch("shadow")));

      setColor(main.getAssets().getTheme().getStrongForeColor());
    }

    defaults().pad(10);

    Label sound;
    add(sound = new Label(textProvider.invoke(UiText.SETTINGS_SCREEN_TEXT_1), getSkin())).colspan(2).row();
    sound.setColor(main.getAssets().getTheme().getForeColor());

    CheckBox checkBox;
    // The sound checkbox has no label text and is drawn with the skin's "sound" style.
    add(checkBox = new CheckBox("", getSkin(), "sound"))
        .width(150)
        .height(50);

    checkBox.getImage().setColor(main.getAssets().getTheme().getForeColor());
    checkBox.getLabel().setColor(main.getAssets().getTheme().getForeColor());
    // ClickListener reacts only to pointer clicks, so setChecked here does not write the
    // preference back.
    checkBox.setChecked(main.getPrefs().isSoundEnabled());
    checkBox.addListener(new SoundToggleListener(checkBox, main));

    CheckBox basicBox;
    add(basicBox = new CheckBox(textProvider.invoke(UiText.SETTINGS_SCREEN_TEXT_2), getSkin()))
        .width(150)
        .height(50);

    basicBox.getImage().setScaling(Scaling.fill);
    // Cell 0 holds the checkbox image; it is sized 30 by 30, and Scaling.fill stretches the image
    // to fill that cell.
    basicBox.getCells().get(0).size(30, 30);
    basicBox.getLabelCell().padLeft(10);

    basicBox.getLabel().setColor(main.getAssets().getTheme().getForeColor());
    basicBox.setChecked(main.getPrefs().isBorderEnabled());
    basicBox.addListener(new OptionToggleListener(basicBox, main));
  }

}
