// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers): the one recorder of every Answers event, logged under this name or the shortened one (com.crashlytics.android.c.b_2).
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
        record(event.name, event.attributes);
    }

    /** Records one event; the shortened API's events come here too. */
    public static void record(String name, Map<String, ?> attributes) {
        EVENTS.add(new Event(name, Collections.unmodifiableMap(new LinkedHashMap<>(attributes))));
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
