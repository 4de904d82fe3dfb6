// Stand-in for Crashlytics Answers' LevelStartEvent; recorded as "LevelStart".
package com.crashlytics.android.answers;

public class LevelStartEvent extends AnswersEvent<LevelStartEvent> {
    public LevelStartEvent() {
        super("LevelStart");
    }

    /** The level name, recorded as the attribute LevelName. */
    public LevelStartEvent putLevelName(String levelName) {
        attributes.put("LevelName", levelName);
        return this;
    }

    @Override
    LevelStartEvent self() {
        return this;
    }
}
