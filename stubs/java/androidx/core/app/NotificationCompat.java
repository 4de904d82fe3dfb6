// Stand-in for androidx.core.app.NotificationCompat (Builder, Style, BigPictureStyle); builds a real android.app.Notification through the framework.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public final class NotificationCompat {
    private NotificationCompat() {
    }

    public static final class Builder {
        private final Notification.Builder builder;
        private Style style;

        public Builder(Context context, String channelId) {
            // Delegates to the framework builder that takes a channel id, which exists only from
            // API 26; the androidx builder accepts the same arguments on older API levels too.
            builder = new Notification.Builder(context, channelId);
        }

        /** The content intent, run when the notification is tapped. */
        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** Whether a tap dismisses the notification. */
        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Notification build() {
            if (style != null) {
                style.applyTo(builder);
            }
            return builder.build();
        }
    }

    public abstract static class Style {
        abstract void applyTo(Notification.Builder builder);
    }

    public static final class BigPictureStyle extends Style {
        private Bitmap picture;

        /** The big picture; null for none. */
        public BigPictureStyle bigPicture(Bitmap picture) {
            this.picture = picture;
            return this;
        }

        @Override
        void applyTo(Notification.Builder builder) {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle();
            if (picture != null) {
                style.bigPicture(picture);
            }
            builder.setStyle(style);
        }
    }
}
