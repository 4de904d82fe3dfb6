package com.calrator.wordcross.settings;

import b.a.a.v.a.b_2;
import b.a.a.v.a.f;
import b.a.a.v.a.k.e;
import b.a.a.v.a.k.k;
import b.a.a.v.a.k.n;

import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.SoundManager;
import com.calrator.wordcross.UiText;
import com.calrator.wordcross.model.Theme;

import d.i.b.a_2;
import d.i.c.h;

/**
 * Settings block that shows the current theme's name with buttons to change it or restore the
 * first theme. It owns a dialog listing every theme.
 */
public final class SettingsPanel extends Table {

  private final GameApp game;
  private final a_2<UiText, String> valueProvider;
  private final PickerDialog pickerDialog;

  public final PickerDialog getPickerDialog() {
    return pickerDialog;
  }

  public final a_2<UiText, String> getValueProvider() {
    return valueProvider;
  }

  public final GameApp getGame() {
    return game;
  }

  public SettingsPanel(GameApp main, a_2<? super UiText, String> getValue) {
    super(main.rateApp().getSkin());

    h.b(main, "main");
    h.b(getValue, "getValue");

    this.game = main;
    // The cast only narrows the declared argument type. Every call here passes a UiText, which
    // getValue accepts.
    this.valueProvider = (a_2<UiText, String>) getValue;
    // The dialog must be built after game and valueProvider are assigned, because its constructor
    // reads both through the outer instance.
    this.pickerDialog = new PickerDialog();

    defaults().c(20);

    // The shadow background and tint are applied only when shadows are enabled. Changing that pref
    // rebuilds the screen, so this is read once per panel.
    if (game.getPrefs().isShadowsEnabled()) {
      Skin skin = getSkin();
      h.a(skin, "skin");
      d_2 shadow = skin.n().a("shadow");
      setBackground(new k(shadow));

      setColor(game.rateApp().getCurrentTheme().getStrongForeColor());
    }

    b_2 title;
    add(title = new Label(valueProvider.a(UiText.SETTINGS_SCREEN_TEXT_3), getSkin())).b(3).g();
    title.setColor(game.rateApp().getCurrentTheme().getForeColor());


    Label desc;
    add(desc = new Label(game.rateApp().getCurrentTheme().getName(), getSkin()))
        .j(135);
    desc.setAlignment(1);
    desc.setColor(game.rateApp().getCurrentTheme().getForeColor());

    TextButton change;
    add(change = new TextButton(valueProvider.a(UiText.SETTINGS_SCREEN_BUTTON_1), getSkin()))
        .j(110)
        .a(45);
    change.setColor(game.rateApp().getCurrentTheme().getButtonColor());
    {
      b_2 changeLabel = change.e();
      h.a(changeLabel, "change.label");
      changeLabel.setColor(game.rateApp().getCurrentTheme().getForeColor());
    }
    
    change.addListener(new e() {
      public void clicked(f event, float x, float y) {
        SoundManager.playSound(game.getSoundManager(), SoundEffect.BUTTON_COMMON, false, 2, null);
        pickerDialog.showOnStage(getStage());
        super.clicked(event, x, y);
      }

    });

    TextButton restore;
    add(restore = new TextButton(valueProvider.a(UiText.SETTINGS_SCREEN_BUTTON_2), getSkin()))
        .j(110)
        .a(45);
    restore.setColor(game.rateApp().getCurrentTheme().getButtonColor());
    {
      b_2 restoreLabel = restore.e();
      h.a(restoreLabel, "restore.label");
      restoreLabel.setColor(game.rateApp().getCurrentTheme().getForeColor());
    }

    restore.addListener(new e() {
      public void clicked(f event, float x, float y) {
        SoundManager.playSound(game.getSoundManager(), SoundEffect.BUTTON_COMMON, false, 2, null);
        // Index 0 is the first entry of getThemes(). Theme colors are read only in constructors,
        // so the settings screen is set again to build new panels.
        game.getPrefs().setThemeIndex(0);
        game.setScreen(game.getSettingsScreen());

        super.clicked(event, x, y);
      }

    });
  }

  /**
   * Lists every theme as its own row, painted in that theme's colors, so each row previews its
   * theme.
   */
  public final class PickerDialog
      extends Dialog {
    public PickerDialog() {
      super("", SettingsPanel.this.getSkin());

      setColor(game.rateApp().getCurrentTheme().getButtonColor());

      c().defaults().c(5);
      a(false);

      Table options = new Table(getSkin());

      // A plain for-each has no position, so the index is counted by hand. The stored index is the
      // position in getThemes() order.
      int count = 0;

      for (final Theme option : game.rateApp().getThemes()) {
        Table theme = new Table(getSkin());

        i drawable = new i(game.rateApp().getSwatchTexture());
        drawable.a(option.getBackground());
        theme.setBackground(new n(drawable));
        theme.setColor(option.getBackground());

        Label name;
        theme.add(name = new Label(option.getName(), getSkin())).f().d();
        name.setColor(option.getStrongForeColor());
        name.setAlignment(1);

        TextButton pick;
        theme.add(pick = new TextButton((String) getValueProvider().a(UiText.SETTINGS_SCREEN_BUTTON_3), getSkin()))
            .j(85).a(40).f(10);
        pick.setColor(option.getButtonColor());
        {
          b_2 pickLabel = pick.e();
          h.a(pickLabel, "pick.label");
          pickLabel.setColor(option.getForeColor());
        }

        // position of this theme in the list, stored as the chosen theme
        final int index = count;
        pick.addListener(new e() {
          public void clicked(f event, float x, float y) {
            SoundManager.playSound(game.getSoundManager(), SoundEffect.BUTTON_COMMON, false, 2, null);
            game.getPrefs().setThemeIndex(index);
            game.setScreen(game.getSettingsScreen());
            // Hidden after the screen change so the dialog does not stay attached to the stage.
            hide();

            super.clicked(event, x, y);
          }

        });

        options.add(theme).a(80).f().d().g();
        count++;
      }

      // The list scrolls, so any number of themes fits inside a fixed area.
      c().add(new ScrollPane(options)).e().c().a(440, 330);

      // The content is packed before the dialog, and both are packed before any showing, so
      // centering has a real width and height.
      c().pack();
      pack();
      c(false);

      // starts fully transparent
      getColor().d = 0f;
    }

    private final void centerOnStage() {
      h.a(getStage(), "stage");
      // Half of the leftover space, made whole. For example, 720 and 460 give 130.
      float x = (getStage().z() - getWidth()) / 2;
      int ix = d.j.a_2.a(x);

      h.a(getStage(), "stage");
      float y = (getStage().u() - getHeight()) / 2;
      int iy = d.j.a_2.a(y);

      setPosition(ix, iy);
    }

    /**
     * The dialog is added to the stage first because centerOnStage reads getStage().
     */
    public final void showOnStage(b.a.a.v.a.h stage) {
      h.b(stage, "stage");
      stage.a(this);
      centerOnStage();

      a(stage, b.a.a.v.a.j.a_2.a(b.a.a.v.a.j.a_2.c(0.1f),
          b.a.a.v.a.j.a_2.b(b.a.a.v.a.j.a_2.a(0f, 600f), b.a.a.v.a.j.a_2
          .a(0f, -560f, 0.75f, g.g))));
    }

    /**
     * A dialog that was never opened has no parent and stays hidden after a resize.
     */
    public final void showIfAttached() {
      if (hasParent()) {
        show(getStage());
      }
    }

  }
}
