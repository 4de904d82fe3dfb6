// Stand-in for Firebase Cloud Messaging's RemoteMessage: a data payload and an optional notification payload.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    /** The notification payload. */
    public static final class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final Map<String, String> data;
    private final Notification notification;

    /** A data message without a notification payload. */
    public RemoteMessage(Map<String, String> data) {
        this(data, null);
    }

    /** A message with a notification payload of that body (none when the body is null). */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = data;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
