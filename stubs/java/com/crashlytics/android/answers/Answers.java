// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers): records every event it logs (custom, level start, level end).
package com.crashlytics.android.answers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Answers {
    /** One recorded event: its name and its attributes in the order they were put. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> attributes;

        Event(String name, Map<String, Object> attributes) {
            this.name = name;
            this.attributes = attributes;
        }

        @Override
        public String toString() {
            return name + " " + attributes;
        }
    }

    private static final Answers INSTANCE = new Answers();
    private static final List<Event> EVENTS = new CopyOnWriteArrayList<>();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        record(event);
    }

    public void logLevelStart(LevelStartEvent event) {
        record(event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        record(event);
    }

    private static void record(AnswersEvent<?> event) {
        EVENTS.add(new Event(event.name, Collections.unmodifiableMap(new LinkedHashMap<>(event.attributes))));
    }

    /** For tests: the events recorded so far, oldest first. */
    public static List<Event> getRecordedEvents() {
        return List.copyOf(EVENTS);
    }

    /** For tests: forgets the events recorded so far. */
    public static void clearRecordedEvents() {
        EVENTS.clear();
    }
}
