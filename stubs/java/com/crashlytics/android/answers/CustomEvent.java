// Stand-in for Crashlytics Answers' CustomEvent: a named event with custom attributes.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String name) {
        super(name);
    }

    @Override
    CustomEvent self() {
        return this;
    }
}
