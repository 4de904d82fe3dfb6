package com.calrator.wordcross.settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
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
     * Lists every palette from getPalettes() with its swatches and a pick button; picking stores
     * that palette's position as the palette index.
     */
    public final class ColorPickerDialog extends Dialog {

        public ColorPickerDialog() {
            super("", ThemePanel.this.getSkin());

            setMovable(false);

            getContentTable().defaults().pad(5.0F);

            setColor(getGame().getAssets().getTheme().getButtonColor());

            Skin skin = getSkin();
            Table pickers = new Table(skin);
            pickers.defaults().pad(5.0F, 0.0F, 5.0F, 0.0F);

            // Counts palettes in iteration order, so a stored index matches the palette's position
            // in getPalettes().
            int index = 0;
            for (ColorPalette palette : getGame().getAssets().getPalettes()) {
                Table row = new Table(skin);

                row.defaults().pad(2.0F);

                // One 30x30 swatch per colour in the palette; an empty palette gives an empty row.
                for (int i = 0, n = palette.getColors().size(); i < n; i++) {
                    Actor actor = (new Image(ThemePanel.this.getGame().getAssets().getCharacterRegion()));
                    actor.setColor((Color) palette.getColors().get(i));

                    Cell cell = row.add(actor);
                    cell.width(30.0F);
                    cell.height(30.0F);
                    cell.fill();
                }

                Table pickerLayout = new Table(skin);
                pickerLayout.defaults().pad(10.0F);

                Label label = new Label(palette.getName(), skin);
                label.setOrigin(1);
                label.setAlignment(1);
                label.setColor(getGame().getAssets().getTheme().getForeColor());

                Cell labelCell = pickerLayout.add(label);
                labelCell.align(1);
                labelCell.expandX();
                labelCell.fillX();
                labelCell.row();

                TextButton pick = new TextButton((String) ThemePanel.this.getTextProvider().invoke(UiText.SETTINGS_SCREEN_BUTTON_3), skin);
                pick.setColor(getGame().getAssets().getTheme().getButtonColor());

                Actor pickLabel = pick.getLabel();
                pickLabel.setColor(getGame().getAssets().getTheme().getForeColor());

                // Copied into a final local so the anonymous listener can capture it; index itself
                // keeps advancing for the next palette.
                final int finalIndex = index++;

                pick.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        ThemePanel.this.getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
                        // The index is written before the settings screen is set, so anything read
                        // while setting the screen already sees the new palette.
                        ThemePanel.this.getGame().getPrefs().setTheme(finalIndex);
                        ThemePanel.this.getGame().setScreen(ThemePanel.this.getGame().getSettingsScreen());

                        ColorPickerDialog.this.hide();
                        super.clicked(event, x, y);
                    }
                });

                pickerLayout.setBackground(new NinePatchDrawable(ThemePanel.this.getGame().getAssets().getSkin().getAtlas().createPatch("shadow")));

                pickerLayout.setColor(getGame().getAssets().getTheme().getForeColor());

                Cell rowCell = pickerLayout.add(row);
                rowCell.expandX();
                rowCell.fillX();

                Cell pickerCell = pickers.add(pickerLayout);
                pickerCell.fill();
                pickerCell.expand();

                Cell labelCell1 = pickers.add(pick);
                labelCell1.width(85.0F);
                labelCell1.height(40.0F);
                labelCell1.padLeft(10.0F);
                labelCell1.row();
            }

            ScrollPane pane = new ScrollPane(pickers);
            pane.setScrollingDisabled(true, false);
            pane.setCancelTouchFocus(false);

            Cell cell = getContentTable().add(pane);
            cell.expand();
            cell.fill();
            cell.size(450.0F, 320.0F);

            getContentTable().pack();

            setKeepWithinStage(false);
            pack();

            getColor().a = 0.0F;
        }

        /**
         * Position is half the gap between the stage size and the dialog size, passed through
         * MathKt.roundToInt; with stage.getWidth() 800 and width 500 that is 150 before the call.
         */
        private final void centerOnStage() {
            Stage stage = getStage();
            float changeWidth = stage.getWidth() - getWidth();
            float maxExpand = 2;
            float x = (float) kotlin.math.MathKt.roundToInt(changeWidth / maxExpand);
            Stage stage1 = getStage();
            float y = (float) kotlin.math.MathKt.roundToInt((stage1.getHeight() - getHeight()) / maxExpand);
            setPosition(x, y);
        }

        /**
         * centerOnStage dereferences getStage(), so it has to run after stage.addActor(this) and not
         * before.
         */
        public final void animateIn(Stage stage) {
            stage.addActor(this);
            centerOnStage();
            show(stage, Actions.parallel(Actions.fadeIn(0.1F), Actions.sequence(Actions.moveBy(0.0F, 600.0F), Actions.moveBy(0.0F, -560.0F, 0.75F, Interpolation.swingOut))));
        }

        /**
         * Shows the dialog again only while it still has a parent; a detached dialog stays hidden.
         */
        public final void showIfAttached() {
            if (hasParent()) {
                show(getStage());
            }
        }
    }

    public ThemePanel(GameApp game, kotlin.jvm.functions.Function1<? super UiText, String> getValue) {
        super(game.getAssets().getSkin());

        this.game = game;
        // Unchecked cast; it holds here because the provider is only ever called with UiText keys.
        textProvider = (kotlin.jvm.functions.Function1<UiText, String>) getValue;
        cellImages = new Array<>();
        // Has to follow the assignments to game and textProvider, because the dialog constructor
        // calls getGame() and getTextProvider().
        pickerDialog = new ColorPickerDialog();

        // Background and tint are applied only when shadows are enabled in prefs.
        if (game.getPrefs().isBorderEnabled()) {
            Skin skin = getSkin();
            com.badlogic.gdx.graphics.g2d.NinePatch shadow = skin.getAtlas().createPatch("shadow");
            setBackground(new NinePatchDrawable(shadow));
            setColor(game.getAssets().getTheme().getBackground());
        }

        defaults().pad(4.0F);
        Label label = new Label(textProvider.invoke(UiText.SETTINGS_SCREEN_TEXT_4), getSkin());
        label.setColor(game.getAssets().getTheme().getForeColor());
        Cell labelCell = add(label);
        labelCell.colspan(3);
        labelCell.row();

        Skin skin2 = getSkin();
        Table table = new Table(skin2);

        Label label2 = new Label(game.getAssets().getPalette().getName(), getSkin());
        label2.setColor(game.getAssets().getTheme().getForeColor());
        label2.setAlignment(1);

        Skin skin3 = getSkin();
        Table table2 = new Table(skin3);
        table2.defaults().pad(2.0F);

        // One swatch per colour of the current palette, each also kept in cellImages.
        for (int i = 0, n = game.getAssets().getPalette().getColors().size(); i < n; i++) {
            TextureRegion region = game.getAssets().getCharacterRegion();
            Actor actor = (Actor) (new Image(region));
            actor.setColor((Color) game.getAssets().getColor(i));
            actor.setScale(game.getPrefs().getShapeScale());
            // The origin is set to the centre so that the scale from prefs grows the swatch around
            // its middle.
            actor.setOrigin(actor.getWidth() / (float) 2, actor.getHeight() / (float) 2);
            Cell cell = table2.add(actor);
            // The cell is half the unscaled actor size, because setScale does not change
            // getWidth(); a 64-pixel region gives a 32-pixel cell.
            cell.width(actor.getWidth() / (float) 2);
            cell.height(actor.getHeight() / (float) 2);
            cell.fill();
            ((Array) cellImages).add(actor);
        }

        Cell cell1 = table.add(label2);
        cell1.padBottom(10f);
        cell1.width(80f);
        cell1.expandX();
        cell1.fillX();
        cell1.row();

        Cell cell2 = table.add(table2);
        cell2.expandX();
        cell2.fillX();

        Cell cell3 = add(table);
        cell3.expandX();
        cell3.fillX();

        TextButton button = new TextButton(textProvider.invoke(UiText.SETTINGS_SCREEN_BUTTON_1), getSkin());
        button.setColor(game.getAssets().getTheme().getButtonColor());

        Actor buttonLabel = button.getLabel();
        buttonLabel.setColor(game.getAssets().getTheme().getForeColor());

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);

                // The same dialog instance is reused on every click rather than a new one being
                // built.
                pickerDialog.animateIn(ThemePanel.this.getStage());

                super.clicked(event, x, y);
            }
        });

        TextButton button2 = new TextButton(textProvider.invoke(UiText.SETTINGS_SCREEN_BUTTON_2), getSkin());
        button2.setColor(game.getAssets().getTheme().getButtonColor());

        Actor label3 = button2.getLabel();
        label3.setColor(game.getAssets().getTheme().getForeColor());

        button2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);

                // Index 0 selects the first palette in getPalettes() order.
                game.getPrefs().setTheme(0);
                game.setScreen(game.getSettingsScreen());
                super.clicked(event, x, y);
            }
        });

        Table table3 = new Table();
        table3.defaults().pad(10.0F, 0.0F, 10.0F, 10.0F);

        Cell cell4 = table3.add(button);
        cell4.width(110.0F);
        cell4.height(45.0F);
        cell4.row();

        Cell cell5 = table3.add(button2);
        cell5.width(110.0F);
        cell5.height(45.0F);

        Cell cell6 = add(table3);
        cell6.padLeft(10.0F);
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
    private final Array<Image> cellImages;


    private final GameApp game;
}
