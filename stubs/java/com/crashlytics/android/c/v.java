// Stand-in for Crashlytics Answers' LevelEndEvent under its shortened name: a(key, value) puts an attribute, a(name) is the level name; recorded as "LevelEnd".
package com.crashlytics.android.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class v {
    static final String NAME = "LevelEnd";

    final Map<String, Object> attributes = new LinkedHashMap<>();

    public v a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public v a(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    /** The level name, recorded as the attribute LevelName. */
    public v a(String levelName) {
        attributes.put("LevelName", levelName);
        return this;
    }
}
