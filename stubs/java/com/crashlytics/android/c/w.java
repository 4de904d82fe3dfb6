// Stand-in for Crashlytics Answers' LevelStartEvent under its shortened name: a(key, value) puts an attribute, a(name) is the level name; recorded as "LevelStart".
package com.crashlytics.android.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class w {
    static final String NAME = "LevelStart";

    final Map<String, Object> attributes = new LinkedHashMap<>();

    public w a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public w a(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    /** The level name, recorded as the attribute LevelName. */
    public w a(String levelName) {
        attributes.put("LevelName", levelName);
        return this;
    }
}
