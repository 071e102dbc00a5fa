/*
 * Checks what MainActivity's start leaves behind: the copied database, the category rows in order,
 * and the push topic and ad setup as the stubs log them. Also checks that a push message with a
 * notification becomes a system notification leading back to MainActivity, and that the stored
 * consent sets Constants.isPersonalizedAdv.
 */
package com.cyneno.stories_pack.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.cyneno.stories_pack.StartedAppTest;
import com.cyneno.stories_pack.messages.FirebaseMessagingImpl;
import com.cyneno.stories_pack.utils.Constants;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class MainActivityTest extends StartedAppTest {

    @Test
    public void startInstallsTheDataBaseAndListsTheCategories() {
        MainActivity main = startMain().get();

        // A file as long as DB_SIZE shows that the whole bundled database was copied, not just
        // some of its portions.
        assertEquals(Constants.DB_SIZE, main.getDatabasePath(Constants.DB_NAME).length());
        assertArrayEquals(new String[] {"Short stories (3)", "Fables (2)"}, categoryRows(main));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.endsWith(Constants.TOPIC_NAME));
        // personalized=true because no consent is stored and UNKNOWN counts as personalized.
        assertEquals("initialize 3 personalized=true", ShadowLog.getLogsForTag("Appodeal").get(0).msg);
    }

    @Test
    public void pushMessageShowsANotificationThatOpensMainActivity() {
        startMain();
        FirebaseMessagingImpl service = Robolectric.buildService(FirebaseMessagingImpl.class).create().get();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With both null the stub message carries no notification, and nothing is posted.
        service.onMessageReceived(new RemoteMessage(null, null));
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(new RemoteMessage("New story", "Read it now"));
        assertNotNull(manager.getNotificationChannel(Constants.CHANNEL_ID));
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("New story", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it now", notification.extras.getString(Notification.EXTRA_TEXT));
        // The pending intent's saved intent names the activity that a tap on the notification
        // opens.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void storedConsentChoosesPersonalizedAds() {
        // commit writes synchronously, so the value is in place when onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constants.ADVERTISE_TYPE, "NON_PERSONALIZED").commit();
        startMain();
        assertFalse(Constants.isPersonalizedAdv);

        Constants.setAdvType("PERSONALIZED");
        assertTrue(Constants.isPersonalizedAdv);
        // Switched off first, so the true that follows comes from UNKNOWN and not from the earlier
        // PERSONALIZED.
        Constants.setAdvType("NON_PERSONALIZED");
        Constants.setAdvType("UNKNOWN");
        assertTrue(Constants.isPersonalizedAdv);
    }
}
