package com.calrator.wordcross.settings;

import b.a.a.v.a.b_2;
import b.a.a.v.a.k.k;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.e0;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.UiText;

import d.i.b.a_2;
import d.i.c.h;

/**
 * Holds the sound toggle and the shadows toggle, with each state loaded from prefs.
 */
public final class ToggleOptionsPanel extends Table {

  public ToggleOptionsPanel(GameApp main, a_2<? super UiText, String> getValue) {
    super(main.rateApp().getSkin());

    h.b(main, "main");
    h.b(getValue, "getValue");
    // Same shadow background rule as SettingsPanel, read once at construction.
    if (main.getPrefs().isShadowsEnabled()) {
      setBackground(new k(main.rateApp().getSkin().n().a("shadow")));

      setColor(main.rateApp().getCurrentTheme().getStrongForeColor());
    }

    defaults().c(10);

    b_2 title;
    Label sound;
    add(sound = new Label(getValue.a(UiText.SETTINGS_SCREEN_TEXT_1), getSkin())).b(2).g();
    sound.setColor(main.rateApp().getCurrentTheme().getForeColor());

    CheckBox checkBox;
    add(checkBox = new CheckBox("", getSkin(), "sound"))
        .j(150)
        .a(50);

    title = checkBox.g();
    h.a(title, "image");
    title.setColor(main.rateApp().getCurrentTheme().getForeColor());

    title = checkBox.e();
    h.a(title, "label");
    title.setColor(main.rateApp().getCurrentTheme().getForeColor());
    // The initial state comes from prefs. The listener added next writes it back on each click.
    checkBox.a(main.getPrefs().isSoundEnabled());
    checkBox.addListener(new SoundToggleListener(checkBox, main));

    CheckBox basicBox;
    add(basicBox = new CheckBox(getValue.a(UiText.SETTINGS_SCREEN_TEXT_2), getSkin()))
        .j(150)
        .a(50);

    basicBox.g().a(e0.fill);
    ((com.badlogic.gdx.scenes.scene2d.ui.b_2) basicBox.getCells().get(0)).a(30, 30);
    basicBox.f().e(10);

    title = basicBox.e();
    h.a(title, "label");
    title.setColor(main.rateApp().getCurrentTheme().getForeColor());
    // Toggling this box rebuilds the settings screen, so every panel picks up the new shadows
    // setting.
    basicBox.a(main.getPrefs().isShadowsEnabled());
    basicBox.addListener(new OptionToggleListener(basicBox, main));
  }

}
