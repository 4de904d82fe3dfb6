package com.calrator.wordcross.settings;

import b.a.a.v.a.f;
import b.a.a.v.a.k.e;
import b.a.a.v.a.k.k;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.l;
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
import com.calrator.wordcross.SoundManager;
import com.calrator.wordcross.UiText;
import com.calrator.wordcross.model.ColorPalette;

/**
 * Settings table with a title row, one swatch per colour of the current level, a button that opens
 * the palette picker and a button that resets the palette index to 0.
 */
public final class SettingsPanel2 extends Table {

    /**
     * Lists every palette from getPalettes() with its swatches and a pick button; picking stores
     * that palette's position as the palette index.
     */
    public final class ColorPickerDialog extends Dialog {

        public ColorPickerDialog() {
            super("", SettingsPanel2.this.getSkin());

            a(false);

            c().defaults().c(5.0F);

            setColor(getGame().rateApp().getTheme().getButtonColor());

            Skin skin = getSkin();
            Table pickers = new Table(skin);
            pickers.defaults().a(5.0F, 0.0F, 5.0F, 0.0F);

            // Counts palettes in iteration order, so a stored index matches the palette's position
            // in getPalettes().
            int index = 0;
            for (ColorPalette palette : getGame().rateApp().getPalettes()) {
                Table row = new Table(skin);

                row.defaults().c(2.0F);

                // One 30x30 swatch per colour in the palette; an empty palette gives an empty row.
                for (int i = 0, n = palette.getColors().size(); i < n; i++) {
                    b.a.a.v.a.b_2 actor = (new Image(SettingsPanel2.this.getGame().rateApp().getRegion()));
                    actor.setColor((Color) palette.getColors().get(i));

                    Cell cell = row.add(actor);
                    cell.j(30.0F);
                    cell.a(30.0F);
                    cell.c();
                }

                Table pickerLayout = new Table(skin);
                pickerLayout.defaults().c(10.0F);

                Label label = new Label(palette.getName(), skin);
                label.setOrigin(1);
                label.setAlignment(1);
                label.setColor(getGame().rateApp().getTheme().getTextColor());

                Cell labelCell = pickerLayout.add(label);
                labelCell.a(1);
                labelCell.f();
                labelCell.d();
                labelCell.g();

                TextButton pick = new TextButton((String) SettingsPanel2.this.getTextProvider().a(UiText.SETTINGS_SCREEN_BUTTON_3), skin);
                pick.setColor(getGame().rateApp().getTheme().getButtonColor());

                b.a.a.v.a.b_2 pickLabel = pick.getLabel();
                pickLabel.setColor(getGame().rateApp().getTheme().getTextColor());

                // Copied into a final local so the anonymous listener can capture it; index itself
                // keeps advancing for the next palette.
                final int finalIndex = index++;

                pick.addListener(new e() {
                    @Override
                    public void clicked(f event, float x, float y) {
                        SoundManager.playSound$default(SettingsPanel2.this.getGame().getSoundManager(), SoundEffect.BUTTON_COMMON, false, 2, null);
                        // The index is written before the settings screen is set, so anything read
                        // while setting the screen already sees the new palette.
                        SettingsPanel2.this.getGame().getPrefs().setPaletteIndex(finalIndex);
                        SettingsPanel2.this.getGame().setScreen(SettingsPanel2.this.getGame().getSettingsScreen());

                        ColorPickerDialog.this.hide();
                        super.clicked(event, x, y);
                    }
                });

                pickerLayout.setBackground(new k(SettingsPanel2.this.getGame().rateApp().getSkin().n().a("shadow")));

                pickerLayout.setColor(getGame().rateApp().getTheme().getTextColor());

                Cell rowCell = pickerLayout.add(row);
                rowCell.f();
                rowCell.d();

                Cell pickerCell = pickers.add(pickerLayout);
                pickerCell.c();
                pickerCell.e();

                Cell labelCell1 = pickers.add(pick);
                labelCell1.j(85.0F);
                labelCell1.a(40.0F);
                labelCell1.e(10.0F);
                labelCell1.g();
            }

            ScrollPane pane = new ScrollPane(pickers);
            pane.setScrollingDisabled(true, false);
            pane.setCancelTouchFocus(false);

            Cell cell = c().add(pane);
            cell.e();
            cell.c();
            cell.a(450.0F, 320.0F);

            c().pack();

            c(false);
            pack();

            getColor().d = 0.0F;
        }

        /**
         * Position is half the gap between the stage size and the dialog size, passed through
         * d.j.a_2.a; with stage.z() 800 and width 500 that is 150 before the call.
         */
        private final void centerOnStage() {
            b.a.a.v.a.h stage = getStage();
            float changeWidth = stage.z() - getWidth();
            float maxExpand = 2;
            float x = (float) d.j.a_2.a(changeWidth / maxExpand);
            b.a.a.v.a.h stage1 = getStage();
            float y = (float) d.j.a_2.a((stage1.u() - getHeight()) / maxExpand);
            setPosition(x, y);
        }

        /**
         * centerOnStage dereferences getStage(), so it has to run after stage.a(this) and not
         * before.
         */
        public final void animateIn(b.a.a.v.a.h stage) {
            stage.a(this);
            centerOnStage();
            a(stage, b.a.a.v.a.j.a_2.a(b.a.a.v.a.j.a_2.c(0.1F), b.a.a.v.a.j.a_2.b(b.a.a.v.a.j.a_2.a(0.0F, 600.0F), b.a.a.v.a.j.a_2.a(0.0F, -560.0F, 0.75F, Interpolation.g))));
        }

        /**
         * Shows the dialog again only while it still has a parent; a detached dialog stays hidden.
         */
        public final void reshowIfAttached() {
            if (hasParent()) {
                show(getStage());
            }
        }
    }

    public SettingsPanel2(GameApp game, d.i.b.a_2<? super UiText, String> getValue) {
        super(game.rateApp().getSkin());

        this.game = game;
        // Unchecked cast; it holds here because the provider is only ever called with UiText keys.
        textProvider = (d.i.b.a_2<UiText, String>) getValue;
        cellImages = new com.badlogic.gdx.utils.a_2<>();
        // Has to follow the assignments to game and textProvider, because the dialog constructor
        // calls getGame() and getTextProvider().
        pickerDialog = new ColorPickerDialog();

        // Background and tint are applied only when shadows are enabled in prefs.
        if (game.getPrefs().isShadowEnabled()) {
            Skin skin = getSkin();
            com.badlogic.gdx.graphics.g2d.d_2 shadow = skin.n().a("shadow");
            setBackground(new k(shadow));
            setColor(game.rateApp().getTheme().getBackgroundColor());
        }

        defaults().c(4.0F);
        Label label = new Label(textProvider.a(UiText.SETTINGS_SCREEN_TEXT_4), getSkin());
        label.setColor(game.rateApp().getTheme().getTextColor());
        Cell labelCell = add(label);
        labelCell.b(3);
        labelCell.g();

        Skin skin2 = getSkin();
        Table table = new Table(skin2);

        Label label2 = new Label(game.rateApp().getLevel().getTitle(), getSkin());
        label2.setColor(game.rateApp().getTheme().getTextColor());
        label2.setAlignment(1);

        Skin skin3 = getSkin();
        Table table2 = new Table(skin3);
        table2.defaults().c(2.0F);

        // One swatch per colour of the current level, each also kept in cellImages.
        for (int i = 0, n = game.rateApp().getLevel().getColors().size(); i < n; i++) {
            l region = game.rateApp().getRegion();
            b.a.a.v.a.b_2 actor = (b.a.a.v.a.b_2) (new Image(region));
            actor.setColor((Color) game.rateApp().getColor(i));
            actor.setScale(game.getPrefs().getScale());
            // The origin is set to the centre so that the scale from prefs grows the swatch around
            // its middle.
            actor.setOrigin(actor.getWidth() / (float) 2, actor.getHeight() / (float) 2);
            Cell cell = table2.add(actor);
            // The cell is half the unscaled actor size, because setScale does not change
            // getWidth(); a 64-pixel region gives a 32-pixel cell.
            cell.j(actor.getWidth() / (float) 2);
            cell.a(actor.getHeight() / (float) 2);
            cell.c();
            ((com.badlogic.gdx.utils.a_2) cellImages).add(actor);
        }

        Cell cell1 = table.add(label2);
        cell1.d(10f);
        cell1.j(80f);
        cell1.f();
        cell1.d();
        cell1.g();

        Cell cell2 = table.add(table2);
        cell2.f();
        cell2.d();

        Cell cell3 = add(table);
        cell3.f();
        cell3.d();

        TextButton button = new TextButton(textProvider.a(UiText.SETTINGS_SCREEN_BUTTON_1), getSkin());
        button.setColor(game.rateApp().getTheme().getButtonColor());

        b.a.a.v.a.b_2 buttonLabel = button.getLabel();
        buttonLabel.setColor(game.rateApp().getTheme().getTextColor());

        button.addListener(new e() {
            @Override
            public void clicked(f event, float x, float y) {
                // Kotlin default-argument bridge: mask 2 leaves the second argument at its default
                SoundManager.playSound$default(game.getSoundManager(), SoundEffect.BUTTON_COMMON, false, 2, null);

                // The same dialog instance is reused on every click rather than a new one being
                // built.
                pickerDialog.animateIn(SettingsPanel2.this.getStage());

                super.clicked(event, x, y);
            }
        });

        TextButton button2 = new TextButton(textProvider.a(UiText.SETTINGS_SCREEN_BUTTON_2), getSkin());
        button2.setColor(game.rateApp().getTheme().getButtonColor());

        b.a.a.v.a.b_2 label3 = button2.getLabel();
        label3.setColor(game.rateApp().getTheme().getTextColor());

        button2.addListener(new e() {
            @Override
            public void clicked(f event, float x, float y) {
                SoundManager.playSound$default(game.getSoundManager(), SoundEffect.BUTTON_COMMON, false, 2, null);

                // Index 0 selects the first palette in getPalettes() order.
                game.getPrefs().setPaletteIndex(0);
                game.setScreen(game.getSettingsScreen());
                super.clicked(event, x, y);
            }
        });

        Table table3 = new Table();
        table3.defaults().a(10.0F, 0.0F, 10.0F, 10.0F);

        Cell cell4 = table3.add(button);
        cell4.j(110.0F);
        cell4.a(45.0F);
        cell4.g();

        Cell cell5 = table3.add(button2);
        cell5.j(110.0F);
        cell5.a(45.0F);

        Cell cell6 = add(table3);
        cell6.e(10.0F);
    }

    public final ColorPickerDialog getPickerDialog() {
        return pickerDialog;
    }

    public final d.i.b.a_2<UiText, String> getTextProvider() {
        return textProvider;
    }

    public final GameApp getGame() {
        return game;
    }

    private final ColorPickerDialog pickerDialog;

    private final d.i.b.a_2<UiText, String> textProvider;

    private final com.badlogic.gdx.utils.a_2<Image> cellImages;

    private final GameApp game;
}
