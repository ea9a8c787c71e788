package com.branelio.baap;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Receives the daily alarm set in navigation_activity and posts the attendance reminder on
 * App.CHANNEL_1_ID. Tapping it opens SuperMain with work=attendance, which leads to NotifyInput.
 */
public class NotificationReceiver extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent openIntent = new Intent(context, SuperMain.class);
        openIntent.putExtra("work", "attendance");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(context, App.CHANNEL_1_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Attendance")
                .setContentText("Enter today's attendance")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();

        // A fixed id means a reminder not yet dismissed is replaced, not stacked.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
    }
}
