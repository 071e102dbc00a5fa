/*
 * Builds a notification from a title and body on the app's channel and posts it; tapping it opens
 * the main activity. One instance is created lazily and reused, and it keeps the context from the
 * first call.
 */
package com.cyneno.stories_pack.messages;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.cyneno.stories_pack.R;
import com.cyneno.stories_pack.activity.MainActivity;
import com.cyneno.stories_pack.utils.Constants;

public class NotificationManager {
    private Context mCtx;
    private static NotificationManager mInstance;

    private NotificationManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls ignore
     * their context argument.
     */
    public static synchronized NotificationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NotificationManager(context);
        }
        return mInstance;
    }

    public void displayNotification(String title, String body) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx, Constants.CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_icon)
                .setContentTitle(title)
                .setContentText(body);

        Intent resultIntent = new Intent(mCtx, MainActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(mCtx, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pendingIntent);

        android.app.NotificationManager mNotifyMgr =
                (android.app.NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotifyMgr != null) {
            // The fixed id 1 means each new notification replaces the one already shown instead of
            // stacking.
            mNotifyMgr.notify(1, mBuilder.build());
        }
    }
}
