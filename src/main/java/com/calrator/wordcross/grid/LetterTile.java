/*
 * A square scene2d group that shows one centered text label and stores grid row, column, locked
 * and found values for other code to set and read. The label ignores touches, so input lands on
 * the tile itself, and the tile is shrunk slightly around its center.
 */
package com.calrator.wordcross.grid;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public final class LetterTile extends Group {

    private final Label label;
    private String  text;
    private int     row;
    private boolean locked;
    private int     column;
    private boolean found;

    public LetterTile(final float size, Label.LabelStyle labelStyle, String string) {
        this.text = string;
        label = new Label(text, labelStyle);
        label.setPosition(size / 2, size / 2, Align.center);
        addActor(label);
        // Disabled so that hits on the label fall through to this group instead of stopping at the
        // label.
        label.setTouchable(Touchable.disabled);
        setSize(size, size);
        label.setAlignment(Align.center);
        setOrigin(Align.center);
        // Scales about the center origin set just above, so the tile draws at 95% of its size and
        // tiles placed edge to edge show a gap.
        setScale(.95f);
    }

    /**
     * Uses the unscaled width, which still gives the visual center because scaling happens about
     * the center.
     */
    public final float getCenterX() {
        return getX() + getWidth() / 2;
    }

    public final float getCenterY() {
        return getY() + getHeight() / 2;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final int getColumn() {
        return column;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String str) {
        text = str;
    }

    public final void setRow(int row) {
        this.row = row;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final boolean isFound() {
        return found;
    }

    public final void setColumn(int column) {
        this.column = column;
    }

    public final void setFound(boolean found) {
        this.found = found;
    }

    public final int getRow() {
        return row;
    }

    public final Label getLabel() {
        return label;
    }
}
