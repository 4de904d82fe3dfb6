package com.calrator.wordcross.settings;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.SoundManager;
import com.calrator.wordcross.screens.BaseScreen;

import d.i.c.h;

public final class SettingsScreen extends BaseScreen {

  private final Table contentTable;
  
  /**
   * These stay null until show() runs, and resize dereferences them, so show() must come first.
   */
  private ToggleOptionsPanel basicPicker;
  private SettingsPanel ambiencePicker;
  public ThemePanel themePicker;

  public SettingsScreen(final GameApp main, boolean isChild) {
    super(main, isChild);

    h.b(main, "main");

    this.contentTable = new Table();

    contentTable.defaults().a(0, 20, 30, 20);
  }

  @Override
  public void onBack() {
    getGame().setScreen(getGame().showInterstitial());
    SoundManager.playSound(getGame().getSoundManager(), SoundEffect.BUTTON_COMMON, false, 2, null);
  }

  @Override
  public void resize(int width, int height) {
    super.resize(width, height);

    // resize can run repeatedly. Clearing first keeps the panels from being added twice.
    contentTable.clear();

    contentTable.add(basicPicker).g(50).j(340).a(150).g();
    contentTable.add(ambiencePicker).j(460).a(150).g();
    contentTable.add(themePicker).j(460).a(200);

    getRoot().add(contentTable).a(500);

    // Reopens only the dialogs still attached to a stage, after the layout is rebuilt.
    themePicker.getPickerDialog().showIfAttached();
    ambiencePicker.getPickerDialog().showIfAttached();

    getRoot().padBottom(200);
  }

  @Override
  public void show() {
    super.show();
    
    // Fresh panels on every show let theme and shadow changes appear.
    basicPicker = new ToggleOptionsPanel(getGame(), this::getValue);
    ambiencePicker = new SettingsPanel(getGame(), this::getValue);
    themePicker = new ThemePanel(getGame(), this::getValue);
  }
}
