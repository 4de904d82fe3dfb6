// Stand-in for Crashlytics Answers' CustomEvent under its shortened name: a(key, value) is putCustomAttribute.
package com.crashlytics.android.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class m {
    final String name;
    final Map<String, Object> attributes = new LinkedHashMap<>();

    public m(String name) {
        this.name = name;
    }

    public m a(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
