package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service, which is not served here: no push server
 * reaches it, so messages come only from whoever calls onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Never called by this stub, unlike the real service on delivery.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
