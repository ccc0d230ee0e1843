/*
 * Posts a local notification through a stored Context's NotificationManager, building the channel,
 * the tap intent and the notification in that order on each call.
 */
package com.obrevio.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obrevio.R;

public class NotificationUtils {
    private static final String CHANNEL_ID = "obrevio";
    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Posts a notification that opens intent when tapped, on a channel of its own where the SDK
     * needs one.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O, a notification on an unregistered channel is not shown; re-creating an
        // existing channel does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equal intent replaces
        // the earlier one's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_nav)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The millisecond clock cast to int usually differs per call, so notifications pile up
        // rather than replace one another.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
