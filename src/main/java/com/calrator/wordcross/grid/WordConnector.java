/*
 * Draws a colored stroke as a rectangle rotated about its left edge, with a cap at each end. The
 * color is one of six palette entries picked from the shared counter. Unless skipCount is set,
 * creating an instance advances the counter and remove steps it back, so consecutive strokes
 * differ in color.
 */
package com.calrator.wordcross.grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.calrator.wordcross.GameApp;

public final class WordConnector extends Actor {

    private final boolean       capped;
    private final TextureRegion cap;
    private final TextureRegion altCap;
    private final TextureRegion body;
    private final boolean       skipCount;

    public WordConnector(GameApp main, boolean capped, boolean skipCount) {
        this.capped = capped;
        this.skipCount = skipCount;
        cap = new TextureRegion(main.getAssets().getSemiTexture());
        altCap = new TextureRegion(main.getAssets().getCircleTexture());
        body = new TextureRegion(main.getAssets().getPixelTexture());

        setTouchable(Touchable.disabled);
        // The index is the count modulo 6, so the seventh counted connector repeats the first
        // color.
        setColor(main.getAssets().getColor(ColorCounter.getCount() % 6));
        if (!this.skipCount) {
            ColorCounter.setCount(ColorCounter.getCount() + 1);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Applies the parent alpha to the actor's color, so parent fades reach every part drawn
        // below.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);

        TextureRegion region;

        // Caps are height-sized squares rotated about their own centers. At rotation 0 with width
        // 100, height 20 and position (0,0), the start cap spans x -10..10 and the end cap spans x
        // 90..110, so each is centered on an end. The start offset subtracts originY, which equals
        // height/2 only because sizeChanged sets it that way.
        if (capped) {

            batch.draw(body,
                    getX(),
                    getY(),
                    getOriginX(),
                    getOriginY(),
                    getWidth(),
                    getHeight(),
                    getScaleX(),
                    getScaleY(),
                    getRotation());
            // start cap, turned to face backwards
            batch.draw(cap,
                    getX() + getOriginX() - MathUtils.cosDeg(getRotation()) * getOriginX() - getOriginY(),
                    getY() - MathUtils.sinDeg(getRotation()) * getOriginX(),
                    getHeight() / 2f,
                    getHeight() / 2f,
                    getHeight(),
                    getHeight(),
                    1f,
                    1f,
                    getRotation() - 180);

            // The end cap reuses the semicircle, drawn at the body's own rotation so that it faces
            // forward.
            region = cap;

        } else {

            batch.draw(altCap,
                    getX() + getOriginX() - MathUtils.cosDeg(getRotation()) * getOriginX() - getOriginY(),
                    getY() - MathUtils.sinDeg(getRotation()) * getOriginX(),
                    getHeight() / 2f,
                    getHeight() / 2f,
                    getHeight(),
                    getHeight(),
                    1f,
                    1f,
                    getRotation() - 180);

            // Without caps, no body is drawn; only a circle at each end.
            region = altCap;
        }

        // end cap
        batch.draw(region,
                getX() + getOriginX() + MathUtils.cosDeg(getRotation()) * (getWidth() - getOriginX()) - getHeight() / 2,
                getY() + MathUtils.sinDeg(getRotation()) * (getWidth() - getOriginX()),
                getHeight() / 2f,
                getHeight() / 2f,
                getHeight(),
                getHeight(),
                1f,
                1f,
                getRotation());
    }

    @Override
    public boolean remove() {
        // Mirrors the constructor's increment, so the counter returns to the value it had before
        // this connector.
        if (!skipCount) {
            ColorCounter.setCount(ColorCounter.getCount() - 1);
        }

        return super.remove();
    }

    @Override
    protected void sizeChanged() {
        // Pivots on the left edge at mid-height, so rotation swings the far end around the start
        // point, as the cap math assumes.
        setOrigin(0, getHeight() / 2);
    }
}
