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

/**
 * Posts a reminder notification built from the broadcast extras.
 */
public final class EventReminder$EventReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        NotificationManager systemService = context.getSystemService(NotificationManager.class);
        // Notification channels exist only from API 26; importance 4 is IMPORTANCE_HIGH.
        if (Build.VERSION.SDK_INT >= 26) {
            String string = context.getString(R.string.event_reminder_channel);
            systemService.createNotificationChannel(new NotificationChannel("event_reminders", string, 4));
        }
        String stringExtra = intent.getStringExtra("slug");
        String stringExtra2 = intent.getStringExtra("title");
        if (stringExtra2 == null) {
            stringExtra2 = context.getString(R.string.event_reminder_title);
            stringExtra2.getClass();
        }
        String stringExtra3 = intent.getStringExtra("body");
        if (stringExtra3 == null) {
            // A missing body falls back to the same string resource as the title.
            stringExtra3 = context.getString(R.string.event_reminder_title);
            stringExtra3.getClass();
        }
        // This id is both the PendingIntent request code and the notification id; reminders
        // without it all share 0 and replace one another.
        int intExtra = intent.getIntExtra("id", 0);
        Intent intent2 = new Intent(context, SplashActivity.class);
        intent2.addFlags(67108864);
        // open_slug is added only for a non-empty slug.
        if (stringExtra != null && stringExtra.length() != 0) {
            intent2.putExtra("open_slug", stringExtra);
        }
        // FLAG_IMMUTABLE with FLAG_UPDATE_CURRENT, so a later reminder with the same id replaces
        // the stored extras.
        PendingIntent activity = PendingIntent.getActivity(context, intExtra, intent2, 67108864 | 134217728);
        NotificationCompat.Builder count = new NotificationCompat.Builder(context, "event_reminders");
        count.setSmallIcon(R.mipmap.ic_launcher);
        count.setContentTitle(stringExtra2);
        count.setContentText(stringExtra3);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(stringExtra3);
        count.setStyle(style);
        count.setAutoCancel(true);
        count.setContentIntent(activity);
        count.setPriority(1);
        systemService.notify(intExtra, count.build());
    }
}
