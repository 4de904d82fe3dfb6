package com.calrator.wordcross.android;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/** Reads the events the two analytics stand-ins recorded. */
final class Recorded {
    private Recorded() {
    }

    static void clear() {
        Answers.clearRecordedEvents();
        FirebaseAnalytics.clearRecordedEvents();
    }

    /** The attributes of the one Answers event of that name. */
    static Map<String, Object> answers(String name) {
        List<Map<String, Object>> found = Answers.getRecordedEvents().stream()
                .filter(e -> e.name.equals(name)).map(e -> e.attributes).collect(Collectors.toList());
        assertEquals("Answers " + name + " in " + Answers.getRecordedEvents(), 1, found.size());
        return new TreeMap<>(found.get(0));
    }

    /** The parameters of the one Firebase event of that name. */
    static Map<String, Object> firebase(String name) {
        List<Bundle> found = FirebaseAnalytics.getRecordedEvents().stream()
                .filter(e -> e.name.equals(name)).map(e -> e.params).collect(Collectors.toList());
        assertEquals("Firebase " + name + " in " + FirebaseAnalytics.getRecordedEvents(), 1, found.size());
        Map<String, Object> params = new TreeMap<>();
        for (String key : found.get(0).keySet()) {
            params.put(key, found.get(0).get(key));
        }
        return params;
    }

    /** Asserts the one event of that name in both reporters has exactly these attributes. */
    static void inBoth(String name, Map<String, Object> expected) {
        assertEquals(new TreeMap<>(expected), answers(name));
        assertEquals(new TreeMap<>(expected), firebase(name));
    }

    /** How many events of that name both reporters hold (asserted equal). */
    static int count(String name) {
        long a = Answers.getRecordedEvents().stream().filter(e -> e.name.equals(name)).count();
        long f = FirebaseAnalytics.getRecordedEvents().stream().filter(e -> e.name.equals(name)).count();
        assertEquals(name, a, f);
        return (int) a;
    }
}
