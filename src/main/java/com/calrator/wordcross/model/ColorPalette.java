/*
 * A named list of colours parsed from strings, for example hex codes such as "ff8800". They are
 * converted once in the constructor, in the order given.
 */
package com.calrator.wordcross.model;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class ColorPalette {
    private final String name;
    private final List<Color> colors;

    public ColorPalette(final String name, final List<String> colors) {
        this.name = name;
        this.colors = new ArrayList<>();
        for (final String color : colors) {
            // Any string that Color.valueOf cannot parse as hex fails during construction.
            final Color value = Color.valueOf(color);
            this.colors.add(value);
        }
    }

    public final List<Color> getColors() {
        return this.colors;
    }

    public final String getName() {
        return this.name;
    }
}
