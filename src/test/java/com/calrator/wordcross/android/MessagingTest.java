/*
 * Runs MyFirebaseMessagingService under Robolectric against a local HTTP server that serves a 3 by
 * 2 PNG as the notification picture. The service's AsyncTask work is moved onto a single-thread
 * executor, so deliver can wait for the image download before idling the main looper again and
 * reading posted notifications from the shadow NotificationManager. Messages arrive on a separate
 * thread, and the static AndroidLauncher.isResumed flag decides whether anything is posted, so it
 * is reset before and after each test.
 */
package com.calrator.wordcross.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;

import com.calrator.wordcross.AndroidLauncher;
import com.calrator.wordcross.R;
import com.calrator.wordcross.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** MyFirebaseMessagingService and its image notification. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Single-threaded on purpose: tasks run in submission order, so once an empty task submitted
     * later completes, the service's download task has finished too.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private HttpServer server;
    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void start() throws Exception {
        AndroidLauncher.isResumed = false;
        // The topic list of this FirebaseMessaging is static, so a previous test's subscriptions
        // would otherwise remain.
        FirebaseMessaging.clearSubscribedTopics();
        // Robolectric then runs AsyncTask background work on this executor instead of its own,
        // which lets deliver wait for it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // A 3 by 2 image, so the test can check that the posted picture's width and height come
        // from this download.
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, read back through server.getAddress(); binding
        // to loopback keeps the server local to the test machine.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The declared length equals the PNG's byte count, so the client reads the full image
            // and the response then ends.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // create() runs onCreate, which the channel test shows registers the default notification
        // channel.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void stop() {
        server.stop(0);
        // shutdownNow interrupts a download still running, so a stuck test does not leave its
        // thread busy.
        background.shutdownNow();
        AndroidLauncher.isResumed = false;
    }

    /** Delivers a data message from a worker thread, as the host does, and lets its task finish. */
    private void deliver(String imageUrl) throws Exception {
        RemoteMessage message = new RemoteMessage(Map.of(
                "content_title", "New puzzles", "content_text", "Ten fresh grids", "image_url", imageUrl));
        // onMessageReceived is called from a worker thread, as Firebase does; join ensures the
        // service has queued its task before the main looper is idled.
        Thread host = new Thread(() -> service.onMessageReceived(message));
        host.start();
        host.join();
        ShadowLooper.idleMainLooper(); // the task starts
        // Waiting with a timeout makes a hung download fail the test with TimeoutException instead
        // of blocking it.
        background.submit(() -> { }).get(10, TimeUnit.SECONDS); // its download is done
        ShadowLooper.idleMainLooper(); // it posts
    }

    private String url(int port) {
        return "http://127.0.0.1:" + port + "/pic.png";
    }

    @Test
    public void createMakesTheChannel() {
        NotificationChannel channel = notifications.getNotificationChannels().stream()
                .filter(c -> c.getId().equals(service.getString(R.string.default_notification_channel_id)))
                .findFirst().orElseThrow();
        assertEquals(service.getString(R.string.channel_human_readable_title), channel.getName().toString());
    }

    @Test
    public void dataMessagePostsNotificationWithPictureThatOpensGame() throws Exception {
        deliver(url(server.getAddress().getPort()));

        List<Notification> posted = notifications.getAllNotifications();
        // Exactly one notification: one message must not post twice, for example once before and
        // once after the download.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals(service.getString(R.string.default_notification_channel_id), n.getChannelId());
        assertEquals("New puzzles", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten fresh grids", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
        assertEquals(3, picture.getWidth());
        assertEquals(2, picture.getHeight());
        assertEquals(R.mipmap.ic_stat_w, n.getSmallIcon().getResId());
        // Auto-cancel is set, so a tap dismisses the notification.
        assertNotEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), n.sound);
        // The tap intent is an activity PendingIntent whose saved Intent targets AndroidLauncher,
        // so tapping opens the game.
        assertTrue(shadowOf(n.contentIntent).isActivity());
        assertEquals(AndroidLauncher.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWhileGameInFrontPostsNothing() throws Exception {
        // With the game in front the service posts nothing, even though the message and its image
        // are valid.
        AndroidLauncher.isResumed = true;
        deliver(url(server.getAddress().getPort()));
        assertEquals(0, notifications.size());
    }

    @Test
    public void unreachableImageStillPostsWithoutPicture() throws Exception {
        // Binding a socket to port 0 and closing it at once yields a port on which nothing
        // listens, so the download is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        deliver(url(closedPort));

        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("New puzzles", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The failed download leaves no picture extra; the title and text are still posted.
        assertFalse(n.extras.containsKey(Notification.EXTRA_PICTURE));
    }

    @Test
    public void newTokenSubscribesToPackageTopic() {
        service.onNewToken("token-1");
        // The topic is the app's package name, and onNewToken subscribes to it and to nothing
        // else.
        assertEquals(List.of("com.calrator.wordcross"), FirebaseMessaging.getSubscribedTopics());
    }
}
