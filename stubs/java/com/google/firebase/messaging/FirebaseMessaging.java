// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: records the topics for tests.
package com.google.firebase.messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final List<String> TOPICS = new CopyOnWriteArrayList<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        TOPICS.add(topic);
    }

    /** For tests: the topics subscribed to so far, oldest first. */
    public static List<String> getSubscribedTopics() {
        return List.copyOf(TOPICS);
    }

    /** For tests: forgets the topics subscribed to so far. */
    public static void clearSubscribedTopics() {
        TOPICS.clear();
    }
}
