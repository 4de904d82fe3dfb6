// Stand-in for Crashlytics Answers' LevelStartEvent; recorded as "LevelStart".
package com.crashlytics.android.answers;

public class LevelStartEvent extends LevelEvent<LevelStartEvent> {
    public LevelStartEvent() {
        super("LevelStart");
    }

    @Override
    LevelStartEvent self() {
        return this;
    }
}
