// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers) under its shortened name: x() is getInstance, a(...) logs a custom, level start or level end event into the one Answers recorder.
package com.crashlytics.android.c;

import com.crashlytics.android.answers.Answers;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 x() {
        return INSTANCE;
    }

    public void a(m event) {
        Answers.getInstance().logCustom(event);
    }

    public void a(LevelEvent<?> event) {
        Answers.record(event.name, event.attributes);
    }
}
