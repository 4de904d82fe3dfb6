// Stand-in for Crashlytics Answers' LevelEndEvent; recorded as "LevelEnd".
package com.crashlytics.android.answers;

public class LevelEndEvent extends LevelEvent<LevelEndEvent> {
    public LevelEndEvent() {
        super("LevelEnd");
    }

    @Override
    LevelEndEvent self() {
        return this;
    }
}
