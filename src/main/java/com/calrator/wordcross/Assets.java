/*
 * Central holder for the game's graphics and theme data. The constructor creates four textures
 * directly, queues the skin on the shared AssetManager, and parses json/theme.json into colour
 * palettes and json/ambience.json into themes; SoundManager also queues its sounds on this same
 * manager. finishLoading may run only after the manager has finished loading, because it fetches
 * the skin and adjusts its fonts and window style; until then skin is null. Palette and theme
 * lookups index the parsed lists with indices held in GamePreferences, so those indices must stay
 * within the list sizes. dispose frees the textures and the manager, and with it every asset the
 * manager loaded.
 */
package com.calrator.wordcross;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.calrator.wordcross.model.ColorPalette;
import com.calrator.wordcross.model.Theme;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class Assets implements Disposable {
    private final GamePreferences prefs;
    private final AssetManager assetManager;
    private final List<ColorPalette> palettes;
    private final List<Theme> ambiences;
    private final Texture pixelTexture;
    private final Texture semiTexture;
    private final Texture lineTexture;
    private final Texture circleTexture;
    private final AssetDescriptor<Skin> skinAsset;
    /**
     * Null from construction until finishLoading assigns it from the AssetManager; getSkin and
     * getCharacterRegion depend on that call having run.
     */
    public Skin skin;

    public Assets(GamePreferences prefs) {
        this.prefs = prefs;
        this.assetManager = new AssetManager();
        this.palettes = new ArrayList<>();
        this.ambiences = new ArrayList<>();
        // The descriptor is kept so finishLoading fetches exactly the asset that queueSkin queued.
        this.skinAsset = new AssetDescriptor<>("skin/OSEight.json", Skin.class);
        this.semiTexture = new Texture("semi5.png");
        // Only the circle gets linear filtering; the other three textures keep Texture's default
        // Nearest filtering.
        this.circleTexture = loadLinearTexture("circle46.png");
        this.lineTexture = new Texture("line.png");
        this.pixelTexture = new Texture("pixel.png");
        // built-in palettes, built but not kept
        CollectionsKt.listOf(new List[]{
                CollectionsKt.listOf(new Color[]{Color.valueOf("#FD9807"), Color.valueOf("#1978B6"), Color.valueOf("#E93640"), Color.valueOf("#990EEF"), Color.valueOf("#6EB41B")}),
                CollectionsKt.listOf(new Color[]{Color.valueOf("#F8B195"), Color.valueOf("#F67280"), Color.valueOf("#C06C84"), Color.valueOf("#6C5B7B"), Color.valueOf("#355C7D")}),
                CollectionsKt.listOf(new Color[]{Color.valueOf("#99B898"), Color.valueOf("#FECEAB"), Color.valueOf("#FF847C"), Color.valueOf("#E84A5F"), Color.valueOf("#2A363B")}),
                CollectionsKt.listOf(new Color[]{Color.valueOf("#A8A7A7"), Color.valueOf("#CC527A"), Color.valueOf("#E8175D"), Color.valueOf("#474747"), Color.valueOf("#363636")}),
                CollectionsKt.listOf(new Color[]{Color.valueOf("#A7226E"), Color.valueOf("#EC2049"), Color.valueOf("#F26B38"), Color.valueOf("#F7DB4F"), Color.valueOf("#2F9599")})});

        CollectionsKt.listOf(new Color[]{Color.WHITE, Color.valueOf("#FFE5CC"), Color.valueOf("#eeeeee"), Color.valueOf("#CCFFE5"), Color.valueOf("#CCFFFF"), Color.valueOf("#CCCCFF"), Color.valueOf("#FFCCCC"), Color.valueOf("#FFCCFF")});
        // load only queues the skin; it becomes available after the manager's update or
        // finishLoading calls, so nothing in this constructor can use it.
        queueSkin();

        JsonValue rootObj;

        JsonReader parser = new JsonReader();
        // Expects a top-level array of objects, each with a name and a colors string array; a
        // missing key makes the JsonValue getters fail and aborts construction.
        rootObj = parser.parse(Gdx.files.internal("json/theme.json"));
        JsonValue.JsonIterator themeItr = rootObj.iterator();
        while (themeItr.hasNext()) {
            JsonValue temp = themeItr.next();
            String name = temp.getString("name");
            String[] colorStr = temp.get("colors").asStringArray();
            // asList wraps the parsed array without copying; palettes keep file order, and that
            // order is what the stored theme index refers to.
            List colors = ArraysKt.asList(colorStr);

            this.palettes.add(new ColorPalette(name, colors));
        }
        // The same reader is reused; each entry needs all five string keys, and list order defines
        // what a stored ambience index means.
        rootObj = parser.parse(Gdx.files.internal("json/ambience.json"));
        JsonValue.JsonIterator itr = rootObj.iterator();
        while (itr.hasNext()) {
            JsonValue temp = itr.next();
            String name = temp.getString("name");
            String foreColor = temp.getString("foreColor");
            String strongForeColor = temp.getString("strongForeColor");
            String buttonColor = temp.getString("buttonColor");
            String background = temp.getString("background");
            this.ambiences.add(new Theme(name, foreColor, strongForeColor, buttonColor, background));
        }
    }

    /**
     * Sets linear filtering for both minification and magnification, so the texture stays smooth
     * when drawn scaled.
     */
    private final Texture loadLinearTexture(String fileName) {
        Texture texture = new Texture(fileName);
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        return texture;
    }
    private final void queueSkin() {
        this.assetManager.load(skinAsset);
    }

    /**
     * Picks the palette selected by the theme preference, then its colour at index; both indices
     * must be in range or List.get throws IndexOutOfBoundsException. Example: theme 1 and index 2
     * give the third colour of the second palette in theme.json.
     */
    public final Color getColor(int index) {
        return this.palettes.get(prefs.getTheme()).getColors().get(index);
    }

    @Override
    public void dispose() {
        this.semiTexture.dispose();
        this.lineTexture.dispose();
        this.pixelTexture.dispose();
        this.circleTexture.dispose();
        this.assetManager.dispose();
    }

    /**
     * Returns the ambience entry at the stored ambience index, with the same bounds rule as
     * getColor.
     */
    public final Theme getTheme() {
        return this.ambiences.get(prefs.getAmbience());
    }

    public final List<Theme> getAmbiences() {
        return this.ambiences;
    }

    public final AssetManager getAssetManager() {
        return this.assetManager;
    }

    public final Texture getCircleTexture() {
        return this.circleTexture;
    }
    /**
     * Needs finishLoading first; findRegion returns null if the skin atlas has no region named
     * character.
     */
    public final TextureRegion getCharacterRegion() {
        return skin.getAtlas().findRegion("character");
    }

    public final List<ColorPalette> getPalettes() {
        return this.palettes;
    }

    public final ColorPalette getPalette() {
        return this.palettes.get(prefs.getTheme());
    }

    public final Texture getPixelTexture() {
        return this.pixelTexture;
    }

    public final Texture getLineTexture() {
        return this.lineTexture;
    }

    public final Texture getSemiTexture() {
        return this.semiTexture;
    }

    public final Skin getSkin() {
        return this.skin;
    }

    /**
     * Must run after the AssetManager has completed loading, because get throws for an asset that
     * is still pending.
     */
    public final void finishLoading() {
        this.skin = this.assetManager.get(this.skinAsset);

        GLTexture texture;

        // Sets linear filtering on the page texture of each of the five named fonts so scaled text
        // is smoothed; a font name missing from the skin makes getFont throw.
        texture = skin.getFont("font").getRegion().getTexture();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture = skin.getFont("medium").getRegion().getTexture();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture = skin.getFont("title").getRegion().getTexture();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture = skin.getFont("small").getRegion().getTexture();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture = skin.getFont("selection").getRegion().getTexture();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Shrinks two fonts to 95% of their size; the change is made on the shared font data, so
        // every label using these fonts is affected.
        skin.getFont("medium").getData().setScale(0.95f);
        skin.getFont("small").getData().setScale(0.95f);
        // Gets the default WindowStyle and changes that shared object, so every window using it
        // draws an 80% opaque black layer over the stage behind it.
        Window.WindowStyle transparentPane = skin.get(Window.WindowStyle.class);

        Sprite background = new Sprite(pixelTexture);
        background.setColor(new Color(0f, 0f, 0f, 0.8f));
        transparentPane.stageBackground = new SpriteDrawable(background);
    }
}
