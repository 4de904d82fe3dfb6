// Stand-in for Crashlytics Answers' CustomEvent under its shortened name: a(key, value) is putCustomAttribute.
package com.crashlytics.android.c;

import com.crashlytics.android.answers.CustomEvent;

public class m extends CustomEvent {
    public m(String name) {
        super(name);
    }

    public m a(String key, String value) {
        putCustomAttribute(key, value);
        return this;
    }
}
