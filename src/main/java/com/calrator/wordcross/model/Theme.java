/*
 * One colour scheme for the game. It holds a name and four colours, which are parsed from strings
 * once in the constructor. Dialogs use the button colour for panels and buttons and the fore
 * colour for their text.
 */
package com.calrator.wordcross.model;

import com.badlogic.gdx.graphics.Color;

public final class Theme {
    private final String name;
    private final Color background;
    private final Color foreColor;
    private final Color strongForeColor;
    private final Color buttonColor;

    /**
     * The parameter order (fore, strong fore, button, background) differs from the field order, so
     * callers must pass the strings in this order.
     */
    public Theme(
        final String name,
        final String foreColor,
        final String strongForeColor,
        final String buttonColor,
        final String background
    ) {
        this.name = name;
        // Each string goes through Color.valueOf, so a value that cannot be parsed as hex fails
        // here rather than at draw time.
        final Color value = Color.valueOf(foreColor);
        this.foreColor = value;
        final Color value2 = Color.valueOf(strongForeColor);
        this.strongForeColor = value2;
        final Color value3 = Color.valueOf(buttonColor);
        this.buttonColor = value3;
        final Color value4 = Color.valueOf(background);
        this.background = value4;
    }

    public final Color getBackground() {
        return this.background;
    }

    public final Color getButtonColor() {
        return this.buttonColor;
    }

    public final Color getForeColor() {
        return this.foreColor;
    }

    public final String getName() {
        return this.name;
    }

    public final Color getStrongForeColor() {
        return this.strongForeColor;
    }
}
