/*
 * Receives Firebase Cloud Messaging pushes and turns data messages into image notifications while
 * the launcher activity is not resumed. Each data message's content_title, content_text and
 * image_url values go to an ImageNotificationTask started on the main looper; notification
 * payloads are only logged. On a new token the app subscribes to a topic named after its package,
 * and on Android O and later service creation registers the channel the notifications use.
 */
package com.calrator.wordcross.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.calrator.wordcross.AndroidLauncher;
import com.calrator.wordcross.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Absent keys give null values, which are passed on unchanged.
            String title = remoteMessage.getData().get("content_title");
            String content = remoteMessage.getData().get("content_text");
            String imageUrl = remoteMessage.getData().get("image_url");
            // While the launcher is resumed, no notification is built for the message.
            if (!AndroidLauncher.isResumed) {
                // The task is started from the main looper's thread rather than from the thread
                // this callback runs on.
                Handler mainHandler = new Handler(getMainLooper());
                mainHandler.post(() -> new ImageNotificationTask(getApplicationContext(),
                        title, content, imageUrl).execute());
            }
            noOp();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);
        subscribeToTopic(token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    private void createNotificationChannel() {
        CharSequence name = getString(R.string.default_notification_channel_id);
        String description = getString(R.string.channel_human_readable_title);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // The channel id comes from default_notification_channel_id and its visible name from
        // channel_human_readable_title, at default importance.
        NotificationChannel channel = new NotificationChannel(name.toString(), description, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void subscribeToTopic(String refreshedToken) {
        // The topic is the package name; the token argument plays no part in choosing it.
        String topic = getApplicationContext().getPackageName();
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    private void noOp() {
    }
}
