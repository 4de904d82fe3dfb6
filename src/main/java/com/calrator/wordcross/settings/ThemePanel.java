/*
 * Builds a settings block that shows the current palette's name and colour swatches beside two
 * buttons, plus an inner dialog listing every loaded palette with its own pick button. The first
 * button slides that dialog in. A pick in the dialog, or the second button, stores a palette index
 * through prefs.setTheme and switches to the screen from getSettingsScreen. The dialog reads the
 * outer panel's skin, game and text provider, so it is built once, after those are set.
 */
package com.calrator.wordcross.settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.UiText;
import com.calrator.wordcross.model.ColorPalette;

/**
 * Settings table with a title row, one swatch per colour of the current palette, a button that opens
 * the palette picker and a button that resets the palette index to 0.
 */
public final class ThemePanel extends Table {

    /**
     * Picker dialog with one row per palette: a framed block holding the name and a strip of
     * swatches, then a pick button. It starts fully transparent and is shown by showOnStage.
     */
    public final class ColorPickerDialog extends Dialog {

        public ColorPickerDialog() {
            super("", ThemePanel.this.getSkin());

            setMovable(false);

            getContentTable().defaults().pad(5.0F);

            // Tints the whole dialog with the theme's button colour.
            setColor(getGame().getAssets().getTheme().getButtonColor());

            Skin skin = getSkin();
            Table pickers = new Table(skin);
            pickers.defaults().pad(5.0F, 0.0F, 5.0F, 0.0F);

            // Counts palettes in the order getPalettes yields them, so each pick button stores its
            // palette's position in that order.
            int index = 0;
            for (ColorPalette palette : getGame().getAssets().getPalettes()) {
                Table row = new Table(skin);

                row.defaults().pad(2.0F);

                // One 30 by 30 swatch per colour, each the character region tinted with that
                // colour.
                for (int i = 0, n = palette.getColors().size(); i < n; i++) {
                    Actor actor = new Image(ThemePanel.this.getGame().getAssets().getCharacterRegion());
                    actor.setColor(palette.getColors().get(i));

                    row.add(actor).width(30.0F).height(30.0F).fill();
                }

                Table pickerLayout = new Table(skin);
                pickerLayout.defaults().pad(10.0F);

                Label label = new Label(palette.getName(), skin);
                label.setOrigin(Align.center);
                label.setAlignment(Align.center);
                label.setColor(getGame().getAssets().getTheme().getForeColor());

                pickerLayout.add(label).align(Align.center).expandX().fillX().row();

                TextButton pick = new TextButton(ThemePanel.this.getTextProvider().invoke(UiText.SETTINGS_SCREEN_BUTTON_3), skin);
                pick.setColor(getGame().getAssets().getTheme().getButtonColor());

                pick.getLabel().setColor(getGame().getAssets().getTheme().getForeColor());

                // Post-increment hands this row the current count and bumps it for the next one;
                // with three palettes the buttons capture 0, 1 and 2. The copy into a final local
                // is what lets the listener use it.
                final int finalIndex = index++;

                pick.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Plays the sound, saves the index, switches screens, then hides this
                        // dialog.
                        ThemePanel.this.getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
                        ThemePanel.this.getGame().getPrefs().setTheme(finalIndex);
                        ThemePanel.this.getGame().setScreen(ThemePanel.this.getGame().getSettingsScreen());

                        ColorPickerDialog.this.hide();
                        super.clicked(event, x, y);
                    }
                });

                pickerLayout.setBackground(new NinePatchDrawable(ThemePanel.this.getGame().getAssets().getSkin().getAtlas().createPatch("shadow")));

                pickerLayout.setColor(getGame().getAssets().getTheme().getForeColor());

                pickerLayout.add(row).expandX().fillX();

                // The framed block fills the first column and the button takes the second, with
                // row() ending the line, so each palette is one two-cell row.
                pickers.add(pickerLayout).fill().expand();

                pickers.add(pick).width(85.0F).height(40.0F).padLeft(10.0F).row();
            }

            ScrollPane pane = new ScrollPane(pickers);
            // Only vertical scrolling is allowed. With touch-focus cancelling off, starting a
            // scroll does not take touch focus away from a pick button.
            pane.setScrollingDisabled(true, false);
            pane.setCancelTouchFocus(false);

            // The pane is fixed at 450 by 320, and longer palette lists scroll inside it.
            getContentTable().add(pane).expand().fill().size(450.0F, 320.0F);

            getContentTable().pack();

            // The slide-in in showOnStage starts far above the stage; keeping the dialog within
            // the stage would pull it back inside and flatten that motion.
            setKeepWithinStage(false);
            pack();

            // Alpha 0 lets the fadeIn in showOnStage take the dialog from invisible to opaque.
            getColor().a = 0.0F;
        }

        /**
         * Position is half the gap between the stage size and the dialog size, passed through
         * MathKt.roundToInt; with stage.getWidth() 800 and width 500 that is 150 before the call.
         */
        private final void centerOnStage() {
            setPosition(kotlin.math.MathKt.roundToInt((getStage().getWidth() - getWidth()) / 2),
                    kotlin.math.MathKt.roundToInt((getStage().getHeight() - getHeight()) / 2));
        }

        /**
         * centerOnStage dereferences getStage(), so it has to run after stage.addActor(this) and not
         * before.
         */
        public final void showOnStage(Stage stage) {
            stage.addActor(this);
            centerOnStage();
            // A 0.1 second fade runs alongside a jump 600 up and a 0.75 second swing-out move 560
            // down, so the dialog settles 40 above the centred y.
            show(stage, Actions.parallel(Actions.fadeIn(0.1F), Actions.sequence(Actions.moveBy(0.0F, 600.0F), Actions.moveBy(0.0F, -560.0F, 0.75F, Interpolation.swingOut))));
        }

        /**
         * Uses Dialog's own show on the current stage instead of the slide, and does nothing when
         * the dialog has no parent.
         */
        public final void showIfAttached() {
            if (hasParent()) {
                show(getStage());
            }
        }
    }

    public ThemePanel(GameApp game, kotlin.jvm.functions.Function1<? super UiText, String> textProvider) {
        super(game.getAssets().getSkin());

        this.game = game;
        // The wildcard-typed function is cast to a plain Function1 so that invoke returns a String
        // for any UiText.
        this.textProvider = (kotlin.jvm.functions.Function1<UiText, String>) textProvider;
        cellImages = new Array<>();
        // game and textProvider must be assigned before this, because the dialog constructor reads
        // them through getGame and getTextProvider.
        pickerDialog = new ColorPickerDialog();

        // A framed, background-tinted panel only when the border preference is on; otherwise the
        // table has no background.
        if (game.getPrefs().isBorderEnabled()) {
            setBackground(new NinePatchDrawable(getSkin().getAtlas().createPatch("shadow")));
            setColor(game.getAssets().getTheme().getBackground());
        }

        defaults().pad(4.0F);
        Label label = new Label(textProvider.invoke(UiText.SETTINGS_SCREEN_TEXT_4), getSkin());
        label.setColor(game.getAssets().getTheme().getForeColor());
        add(label).colspan(3).row();

        Table table = new Table(getSkin());

        Label nameLabel = new Label(game.getAssets().getPalette().getName(), getSkin());
        nameLabel.setColor(game.getAssets().getTheme().getForeColor());
        nameLabel.setAlignment(Align.center);

        Table swatches = new Table(getSkin());
        swatches.defaults().pad(2.0F);

        // One swatch per colour of the current palette, each also kept in cellImages.
        for (int i = 0, n = game.getAssets().getPalette().getColors().size(); i < n; i++) {
            Image actor = new Image(game.getAssets().getCharacterRegion());
            actor.setColor(game.getAssets().getColor(i));
            // The scale from prefs applies around the image centre, while the cell is half the
            // image's unscaled size. A 60 by 60 region gives a 30 by 30 cell.
            actor.setScale(game.getPrefs().getShapeScale());
            actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
            swatches.add(actor).width(actor.getWidth() / 2).height(actor.getHeight() / 2).fill();
            cellImages.add(actor);
        }

        table.add(nameLabel).padBottom(10f).width(80f).expandX().fillX().row();

        table.add(swatches).expandX().fillX();

        add(table).expandX().fillX();

        TextButton button = new TextButton(textProvider.invoke(UiText.SETTINGS_SCREEN_BUTTON_1), getSkin());
        button.setColor(game.getAssets().getTheme().getButtonColor());

        button.getLabel().setColor(game.getAssets().getTheme().getForeColor());

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);

                // The panel is on a stage whenever it receives a click, and the dialog is added to
                // that same stage.
                pickerDialog.showOnStage(ThemePanel.this.getStage());

                super.clicked(event, x, y);
            }
        });

        TextButton restoreButton = new TextButton(textProvider.invoke(UiText.SETTINGS_SCREEN_BUTTON_2), getSkin());
        restoreButton.setColor(game.getAssets().getTheme().getButtonColor());

        restoreButton.getLabel().setColor(game.getAssets().getTheme().getForeColor());

        restoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);

                // Index 0 is the value the first row of the picker dialog stores.
                game.getPrefs().setTheme(0);
                game.setScreen(game.getSettingsScreen());
                super.clicked(event, x, y);
            }
        });

        Table buttons = new Table();
        // Padding is 10 above, below and to the right and none to the left; the two 110 by 45
        // buttons stack in one column.
        buttons.defaults().pad(10.0F, 0.0F, 10.0F, 10.0F);

        buttons.add(button).width(110.0F).height(45.0F).row();

        buttons.add(restoreButton).width(110.0F).height(45.0F);

        add(buttons).padLeft(10.0F);
    }

    public final ColorPickerDialog getPickerDialog() {
        return pickerDialog;
    }

    public final kotlin.jvm.functions.Function1<UiText, String> getTextProvider() {
        return textProvider;
    }

    public final GameApp getGame() {
        return game;
    }

    private final ColorPickerDialog pickerDialog;

    private final kotlin.jvm.functions.Function1<UiText, String> textProvider;
    /**
     * Swatch images of the current palette, in colour order, as built in the constructor loop.
     */
    private final Array<Image> cellImages;


    private final GameApp game;
}
