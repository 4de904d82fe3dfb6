// Stand-in for what Crashlytics Answers' events share (AnswersEvent): a name and custom attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {
    final String name;
    final Map<String, Object> attributes = new LinkedHashMap<>();

    AnswersEvent(String name) {
        this.name = name;
    }

    /** This event as its own type, so that the calls chain. */
    abstract T self();

    public T putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return self();
    }

    public T putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return self();
    }
}
