/*
 * Sends RemoteMessage objects straight to MyFirebaseMessagingService.onMessageReceived and
 * inspects what the notification manager's shadow records. create() builds the service and keeps
 * that shadow for each test. The message helper makes either a message with a title and body or a
 * data-only one. The tests expect the first kind to post or replace one notification and the
 * second kind to post nothing.
 */
package com.TorvaLor.GlassPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.TorvaLor.GlassPhotoFrames.fcm.MyFirebaseMessagingService;
import com.TorvaLor.GlassPhotoFrames.ui.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** Issue 7: push messages become notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void create() {
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        // With a title, the bundle carries the notification keys whose title and body the test
        // expects to see posted. Without one, it carries only a data entry.
        if (title != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.notification.title", title);
            bundle.putString("gcm.notification.body", body);
        } else {
            bundle.putString("offer", "two for one");
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void notificationMessageIsShownAndOpensTheApp() {
        service.onMessageReceived(message("Sale", "Two frames for one"));

        // One notification on the resource's channel, with the body as both text and big text. It
        // cancels itself when tapped and opens MainActivity.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(service.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two frames for one", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Two frames for one", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        service.onMessageReceived(message("Sale", "Ends today"));
        // A second message replaces the first rather than adding one, so the count stays 1 and the
        // text updates.
        assertEquals(1, notifications.size());
        assertEquals("Ends today", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // A new token only needs to be handled without an exception.
        service.onNewToken("abc");
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        service.onMessageReceived(message(null, null));
        assertEquals(0, notifications.size());
    }
}
