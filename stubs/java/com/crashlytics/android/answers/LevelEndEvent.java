// Stand-in for Crashlytics Answers' LevelEndEvent; recorded as "LevelEnd".
package com.crashlytics.android.answers;

public class LevelEndEvent extends AnswersEvent<LevelEndEvent> {
    public LevelEndEvent() {
        super("LevelEnd");
    }

    /** The level name, recorded as the attribute LevelName. */
    public LevelEndEvent putLevelName(String levelName) {
        attributes.put("LevelName", levelName);
        return this;
    }

    @Override
    LevelEndEvent self() {
        return this;
    }
}
