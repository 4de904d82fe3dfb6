// Stand-in for Crashlytics Answers' LevelEndEvent under its shortened name; recorded as "LevelEnd".
package com.crashlytics.android.c;

public class v extends LevelEvent<v> {
    public v() {
        super("LevelEnd");
    }

    @Override
    v self() {
        return this;
    }
}
