package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Application subclass, so the notification channel is registered before any activity or receiver
 * in the process runs.
 */
public class NotificationSchedulerApplication extends Application {

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("mulk_channelID", name, importance);
            channel.setDescription(description);

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // Running this on every launch is harmless: creating a channel whose ID already exists
            // only updates its name and description.
            notificationManager.createNotificationChannel(channel);

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.createNotificationChannel();
    }
}
