/*
 * Shows the settings screen as three stacked panels: sound and border toggles, the ambience card
 * and the theme panel. show() creates fresh panels on every call and resize() lays them out, so
 * show() must run before resize() or the cells would get nulls.
 */
package com.calrator.wordcross.settings;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.screens.BaseScreen;

public final class SettingsScreen extends BaseScreen {

  private final Table contentTable;
  
  private ToggleOptionsPanel basicPicker;
  private SettingsPanel ambiencePicker;
  public ThemePanel themePicker;

  public SettingsScreen(final GameApp main, boolean showTopPanel) {
    super(main, showTopPanel);

    this.contentTable = new Table();

    contentTable.defaults().pad(0, 20, 30, 20);
  }

  @Override
  public void onBack() {
    getGame().setScreen(getGame().getHomeScreen());
    getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
  }

  @Override
  public void resize(int width, int height) {
    super.resize(width, height);

    // Clearing first makes each resize add the three panels once instead of appending them again.
    contentTable.clear();

    contentTable.add(basicPicker).padTop(50).width(340).height(150).row();
    contentTable.add(ambiencePicker).width(460).height(150).row();
    contentTable.add(themePicker).width(460).height(200);

    getRoot().add(contentTable).height(500);

    // A picker dialog still on the stage is shown again so it is re-centered for the new size.
    themePicker.getPickerDialog().showIfAttached();
    ambiencePicker.getPickerDialog().showIfAttached();

    getRoot().padBottom(200);
  }

  @Override
  public void show() {
    super.show();
    
    basicPicker = new ToggleOptionsPanel(getGame(), this::labelOf);
    ambiencePicker = new SettingsPanel(getGame(), this::labelOf);
    themePicker = new ThemePanel(getGame(), this::labelOf);
  }
}
