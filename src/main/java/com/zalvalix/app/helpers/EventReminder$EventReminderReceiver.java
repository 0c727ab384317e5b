/*
 * Posts a high-priority reminder notification when its broadcast arrives. It ensures the
 * "event_reminders" channel exists, then reads the title, body, slug and id from the intent
 * extras, falling back to string resources. The notification opens SplashActivity with the slug
 * attached and dismisses itself when tapped.
 */
package com.zalvalix.app.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zalvalix.app.R;
import com.zalvalix.app.activities.SplashActivity;

public final class EventReminder$EventReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.event_reminder_channel);
            // Creating a channel that already exists keeps the user's settings, so repeating this
            // on every broadcast does not reset them.
            notificationManager.createNotificationChannel(new NotificationChannel("event_reminders", channelName, NotificationManager.IMPORTANCE_HIGH));
        }
        String slug = intent.getStringExtra("slug");
        String title = intent.getStringExtra("title");
        if (title == null) {
            title = context.getString(R.string.event_reminder_title);
        }
        String body = intent.getStringExtra("body");
        if (body == null) {
            // A missing body falls back to the title string, so the text repeats the title.
            body = context.getString(R.string.event_reminder_title);
        }
        // The id defaults to 0 and serves as both the PendingIntent request code and the
        // notification ID. Reminders with distinct ids stay separate, while two with the same id
        // replace each other.
        int id = intent.getIntExtra("id", 0);
        Intent openIntent = new Intent(context, SplashActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // An empty or absent slug is left out, so SplashActivity opens without a target.
        if (slug != null && slug.length() != 0) {
            openIntent.putExtra(SplashActivity.OPEN_SLUG, slug);
        }
        // FLAG_IMMUTABLE is required on API 31 and later. FLAG_UPDATE_CURRENT replaces the extras
        // of an existing pending intent with the same id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "event_reminders");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(body);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        builder.setStyle(style);
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationManager.notify(id, builder.build());
    }
}
