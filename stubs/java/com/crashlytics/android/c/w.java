// Stand-in for Crashlytics Answers' LevelStartEvent under its shortened name; recorded as "LevelStart".
package com.crashlytics.android.c;

public class w extends LevelEvent<w> {
    public w() {
        super("LevelStart");
    }

    @Override
    w self() {
        return this;
    }
}
