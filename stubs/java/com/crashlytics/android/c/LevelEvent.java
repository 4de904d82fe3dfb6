// Stand-in for what Crashlytics Answers' level events (v: LevelEnd, w: LevelStart) share: a name and attributes put under the shortened names called.
package com.crashlytics.android.c;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LevelEvent<T extends LevelEvent<T>> {
    final String name;
    final Map<String, Object> attributes = new LinkedHashMap<>();

    LevelEvent(String name) {
        this.name = name;
    }

    /** This event as its own type, so that the calls chain. */
    abstract T self();

    public T a(String key, String value) {
        attributes.put(key, value);
        return self();
    }

    public T a(String key, Number value) {
        attributes.put(key, value);
        return self();
    }

    /** The level name, recorded as the attribute LevelName. */
    public T a(String levelName) {
        attributes.put("LevelName", levelName);
        return self();
    }
}
