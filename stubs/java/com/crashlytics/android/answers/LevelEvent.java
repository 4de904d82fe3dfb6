// Stand-in for what Crashlytics Answers' level events (LevelStartEvent, LevelEndEvent) share: the level name.
package com.crashlytics.android.answers;

public abstract class LevelEvent<T extends LevelEvent<T>> extends AnswersEvent<T> {
    LevelEvent(String name) {
        super(name);
    }

    /** The level name, recorded as the attribute LevelName. */
    public T putLevelName(String levelName) {
        attributes.put("LevelName", levelName);
        return self();
    }
}
