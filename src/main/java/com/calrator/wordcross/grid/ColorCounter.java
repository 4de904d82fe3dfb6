/*
 * Holds one static, process-wide int that callers read and overwrite directly.
 */
package com.calrator.wordcross.grid;

public final class ColorCounter {

    private static int count;

    public static final int getCount() {
        return count;
    }

    public static final void setCount(int i) {
        count = i;
    }

}
