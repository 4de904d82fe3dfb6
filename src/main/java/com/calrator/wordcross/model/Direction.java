/*
 * The eight ways a word can run across the grid. Each carries an angle in degrees in 45-degree
 * steps, with horizontal at 0 and vertical at 90.
 */
package com.calrator.wordcross.model;

public enum Direction {
    HORIZONTAL(0), VERTICAL(90), HORIZONTAL_REVERSE(180), VERTICAL_REVERSE(270),
    DIAGONAL_UPWARD(45), DIAGONAL_DOWNWARD(315), DIAGONAL_UPWARD_REVERSE(225),
    DIAGONAL_DOWNWARD_REVERSE(135);

    private final int degrees;

    public final int getDegrees() {
        return this.degrees;
    }

    Direction(int degrees) {
        this.degrees = degrees;
    }
}
