/*
 * Downloads a notification image off the main thread, then posts a big-picture notification that
 * opens AndroidLauncher when tapped. doInBackground fetches imageUrl over HttpURLConnection and
 * decodes it, yielding null on any URL or I/O failure; onPostExecute, on the main thread, builds
 * the notification with the title, text, app icon and default sound. The context is held weakly,
 * so if it has been collected by then no notification is posted.
 */
package com.calrator.wordcross.fcm;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrator.wordcross.AndroidLauncher;
import com.calrator.wordcross.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ImageNotificationTask extends AsyncTask<String, Void, Bitmap> {
    private final WeakReference<Context> contextRef;
    private final String title;
    private final String text;
    private final String imageUrl;

    ImageNotificationTask(Context context, String title, String text, String imageUrl) {
        this.contextRef = new WeakReference<>(context);
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        // The varargs are ignored and the URL comes from the constructor; the bitmap stays null on
        // a malformed URL, an I/O error, or data BitmapFactory cannot decode.
        Bitmap bitmap = null;

        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream, and the finally disconnects even if decoding
            // throws.
            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return bitmap;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        Context context = this.contextRef.get();
        if (context != null) {
            Intent intent = new Intent(context, AndroidLauncher.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP brings an existing launcher forward by clearing activities above it;
            // FLAG_ONE_SHOT lets the pending intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Must match the channel id MyFirebaseMessagingService creates on Android O and later.
            String channelId = context.getString(R.string.default_notification_channel_id);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContentTitle(this.title);
            notificationBuilder.setContentText(this.text);
            notificationBuilder.setSmallIcon(R.mipmap.ic_stat_w);
            notificationBuilder.setLargeIcon(defaultBitmap);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);

            NotificationCompat.BigPictureStyle bs = new NotificationCompat.BigPictureStyle();
            bs.bigPicture(result);

            notificationBuilder.setStyle(bs);

            if (notificationManager != null) {
                // Fixed id 0, so each new notification replaces the previous one instead of
                // stacking.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }
}
