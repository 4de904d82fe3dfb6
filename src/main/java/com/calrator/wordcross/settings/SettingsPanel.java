/*
 * Builds the theme card of the settings screen: a title, the current theme's name, a button that
 * opens a theme picker and a button that resets the choice. The picker is a dialog built once with
 * the panel, listing every theme from the assets as a colored row whose button saves that row's
 * position as the ambience preference. Reset and pick both write the preference and then set the
 * settings screen again.
 */
package com.calrator.wordcross.settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.UiText;
import com.calrator.wordcross.model.Theme;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class SettingsPanel extends Table {

  private final GameApp game;
  private final Function1<UiText, String> textProvider;
  private final PickerDialog pickerDialog;

  public final PickerDialog getPickerDialog() {
    return pickerDialog;
  }

  public final Function1<UiText, String> getTextProvider() {
    return textProvider;
  }

  public final GameApp getGame() {
    return game;
  }

  public SettingsPanel(GameApp main, Function1<? super UiText, String> textProvider) {
    super(main.getAssets().getSkin());

    this.game = main;
    // The cast only narrows the declared argument type. Every call here passes a UiText, which
    // textProvider accepts.
    this.textProvider = (Function1<UiText, String>) textProvider;
    // The dialog must be built after game and textProvider are assigned, because its constructor
    // reads both through the outer instance.
    this.pickerDialog = new PickerDialog();

    defaults().pad(20);

    // The shadow border and its tint are applied only here, so a changed border preference appears
    // once the panel is constructed again.
    if (game.getPrefs().isBorderEnabled()) {
      setBackground(new NinePatchDrawable(getSkin().getAtlas().createPatch("shadow")));

      setColor(game.getAssets().getTheme().getStrongForeColor());
    }

    Actor title;
    // The title spans three columns so it sits above the next row's three cells: theme name,
    // change button and restore button.
    add(title = new Label(textProvider.invoke(UiText.SETTINGS_SCREEN_TEXT_3), getSkin())).colspan(3).row();
    title.setColor(game.getAssets().getTheme().getForeColor());


    Label desc;
    add(desc = new Label(game.getAssets().getTheme().getName(), getSkin()))
        .width(135);
    desc.setAlignment(Align.center);
    desc.setColor(game.getAssets().getTheme().getForeColor());

    TextButton change;
    add(change = new TextButton(textProvider.invoke(UiText.SETTINGS_SCREEN_BUTTON_1), getSkin()))
        .width(110)
        .height(45);
    change.setColor(game.getAssets().getTheme().getButtonColor());
    change.getLabel().setColor(game.getAssets().getTheme().getForeColor());
    
    // The same picker instance is reused on every click, shown on the stage this panel is on.
    change.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
        pickerDialog.showOnStage(getStage());
        super.clicked(event, x, y);
      }

    });

    TextButton restore;
    add(restore = new TextButton(textProvider.invoke(UiText.SETTINGS_SCREEN_BUTTON_2), getSkin()))
        .width(110)
        .height(45);
    restore.setColor(game.getAssets().getTheme().getButtonColor());
    restore.getLabel().setColor(game.getAssets().getTheme().getForeColor());

    restore.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
        // Zero selects the first theme in the picker's list, because picker rows are numbered from
        // 0 in list order.
        game.getPrefs().setAmbience(0);
        game.setScreen(game.getSettingsScreen());

        super.clicked(event, x, y);
      }

    });
  }

  public final class PickerDialog
      extends Dialog {
    public PickerDialog() {
      super("", SettingsPanel.this.getSkin());

      // The dialog takes the current theme's button color, while each row below uses its own
      // theme's colors so it previews that theme.
      setColor(game.getAssets().getTheme().getButtonColor());

      getContentTable().defaults().pad(5);
      setMovable(false);

      Table options = new Table(getSkin());

      int count = 0;

      for (final Theme option : game.getAssets().getAmbiences()) {
        Table theme = new Table(getSkin());

        // A sprite of the pixel texture tinted to the theme's background gives the row a solid
        // fill in that color.
        Sprite drawable = new Sprite(game.getAssets().getPixelTexture());
        drawable.setColor(option.getBackground());
        theme.setBackground(new SpriteDrawable(drawable));
        theme.setColor(option.getBackground());

        Label name;
        theme.add(name = new Label(option.getName(), getSkin())).expandX().fillX();
        name.setColor(option.getStrongForeColor());
        name.setAlignment(Align.center);

        TextButton pick;
        theme.add(pick = new TextButton((String) getTextProvider().invoke(UiText.SETTINGS_SCREEN_BUTTON_3), getSkin()))
            .width(85).height(40).padRight(10);
        pick.setColor(option.getButtonColor());
        pick.getLabel().setColor(option.getForeColor());

        // position of this theme in the list, stored as the chosen theme
        final int index = count;
        // The preference is written before the screen is set again, and hide() then fades the
        // dialog out and removes it.
        pick.addListener(new ClickListener() {
          public void clicked(InputEvent event, float x, float y) {
            game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
            game.getPrefs().setAmbience(index);
            game.setScreen(game.getSettingsScreen());
            hide();

            super.clicked(event, x, y);
          }

        });

        options.add(theme).height(80).expandX().fillX().row();
        count++;
      }

      // Rows are 80 tall and the scroll pane is fixed at 440 by 330, so about four rows are
      // visible (330 / 80 ≈ 4.1) and longer lists scroll.
      getContentTable().add(new ScrollPane(options)).expand().fill().size(440, 330);

      getContentTable().pack();
      pack();
      // Keeping within the stage is off because the opening animation starts the dialog 600 units
      // above its centered spot, which the stage clamp would pull back.
      setKeepWithinStage(false);

      // starts fully transparent
      getColor().a = 0f;
    }

    /**
     * Centers on whole coordinates; for a 480-wide stage and a 460-wide dialog, x = (480 − 460) /
     * 2 = 10. It calls getStage(), so the dialog must already be on a stage.
     */
    private final void centerOnStage() {
      setPosition(MathKt.roundToInt((getStage().getWidth() - getWidth()) / 2),
          MathKt.roundToInt((getStage().getHeight() - getHeight()) / 2));
    }

    public final void showOnStage(Stage stage) {
      stage.addActor(this);
      centerOnStage();

      // The dialog jumps 600 up, then eases down 560 over 0.75 s while fading in over 0.1 s, so it
      // settles 40 above center.
      show(stage, Actions.parallel(Actions.fadeIn(0.1f),
          Actions.sequence(Actions.moveBy(0f, 600f), Actions
          .moveBy(0f, -560f, 0.75f, Interpolation.swingOut))));
    }

    /**
     * Dialog.show(stage) without an action re-centers the dialog and fades it in again, so after a
     * resize an open picker moves to the new center; a removed dialog stays hidden.
     */
    public final void showIfAttached() {
      if (hasParent()) {
        show(getStage());
      }
    }

  }
}
