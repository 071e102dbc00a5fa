package com.cyneno.stories_pack.messages;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Handles incoming push messages and shows the notification payload's title and body through the
 * shared notification helper. A message with a data payload alone shows nothing.
 */
public class FirebaseMessagingImpl extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();

        NotificationManager.getInstance(this).displayNotification(title, body);
    }
}
