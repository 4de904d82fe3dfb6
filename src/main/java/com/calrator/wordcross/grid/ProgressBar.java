/*
 * A thin horizontal bar that draws one texture twice: a grey track at full width, then a teal fill
 * whose width is the progress fraction. animateTo only eases progress part of the way, so it has
 * to be called repeatedly, for example once per frame, to reach a target.
 */
package com.calrator.wordcross.grid;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ProgressBar extends Actor {

    private final Texture track;
    private final Color   trackColor;
    private final Color   fillColor;
    private       float   progress;

    public ProgressBar(Texture texture) {
        track = texture;
        Color trackColor = Color.valueOf("#cccccc");
        this.trackColor = trackColor;
        Color fillColor = Color.valueOf("#009783");
        this.fillColor = fillColor;
        progress = 0f;
        setSize(300, 5);
        setPosition(100, 100);
    }

    public final void animateTo(float value) {
        // Each call closes a tenth of the remaining gap: going from 0 toward 1 gives 0.1, then
        // 0.19, then 0.271.
        progress = com.badlogic.gdx.math.Interpolation.linear.apply(progress, value, .1f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.setColor(trackColor);
        batch.draw(track,
                getX(),
                getY(),
                getWidth(),
                getHeight());

        batch.setColor(fillColor);
        // The width is multiplied by progress, so values are meant to lie in 0..1, and the fill
        // grows from the track's left edge.
        batch.draw(track,
                getX(),
                getY(),
                getWidth() * progress,
                getHeight());
    }
}
