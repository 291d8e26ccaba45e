/*
 * Posts a notification whenever this receiver gets a broadcast. If the intent carries a
 * Notification under notificationExtraKey, that notification is posted as it is; otherwise one is
 * built from the day of the month. The day is read once, in the constructor, and buildNotification
 * maps it to one of five fixed title and text pairs, then adds a tap action that opens
 * MainActivity in a fresh task. The built notification targets the "mulk_channelID" channel that
 * NotificationSchedulerApplication registers at startup.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class NotificationPublisher extends BroadcastReceiver {
    /**
     * Public so a sender can attach a ready-made Notification under this key; when the key is
     * present, buildNotification is skipped entirely.
     */
    public static String notificationExtraKey = "mulk_notification";
    Calendar calendar;
    String dayOfMonth;
    String title,text;
    String summary = null;

    /**
     * dayOfMonth is the date at the moment this instance is created, written without zero padding
     * (for example "7" rather than "07"), and the string comparisons in buildNotification rely on
     * that format.
     */
    public NotificationPublisher() {
        calendar = Calendar.getInstance();
        dayOfMonth = String.valueOf(calendar.get(Calendar.DATE));
    }

    private Notification buildNotification(Context context) {
        // Taken together, the five groups cover each day from 1 to 31 exactly once, so title and
        // text are always set before the builder uses them; for example, day 18 falls in this
        // first group and day 2 in the last.
        if(dayOfMonth.equals("1") || dayOfMonth.equals("11") || dayOfMonth.equals("21") || dayOfMonth.equals("18") || dayOfMonth.equals("31")) {
            title = "Surah Mulk - سورہ ملک کا خاص وظیفہ";
            text = "عزت و مرتبہ اور پیار و محبت حاصل کرنے کا قرآنی وظیفہ- ابھی پڑھیں۔ یہاں کلک کریں۔";

        }
        else if(dayOfMonth.equals("4") || dayOfMonth.equals("14") || dayOfMonth.equals("24") || dayOfMonth.equals("28") || dayOfMonth.equals("9") || dayOfMonth.equals("19")) {
            title = "Surah Mulk - سورہ ملک سے مشکلات کا حل";
            text = "شادی میں رکاوٹ اور رشتے کی بندش ختم کرنے کا خاص وظیفہ. ابھی پڑھیں۔ یہاں کلک کریں۔";

        }
        else if(dayOfMonth.equals("5") || dayOfMonth.equals("15") || dayOfMonth.equals("25") || dayOfMonth.equals("29") || dayOfMonth.equals("10") || dayOfMonth.equals("3") || dayOfMonth.equals("13")) {
            title = "Surah Mulk - سورہ ملک کا خاص وظیفہ";
            text = "سورہ ملک سے ہر مشکل، اور پریشانی کا حل. ابھی پڑھیں۔ یہاں کلک کریں۔ ";

        }
        else if(dayOfMonth.equals("6") || dayOfMonth.equals("16") || dayOfMonth.equals("26") || dayOfMonth.equals("20") || dayOfMonth.equals("12") || dayOfMonth.equals("22")) {
            title = "Surah Mulk - سورہ ملک کا خاص وظیفہ";
            text = " گناہوں کی مغفرت اور عزت و مرتبہ کا خاص وظیفہ. ابھی پڑھیں۔ یہاں کلک کریں۔";

        }
        else if(dayOfMonth.equals("7") || dayOfMonth.equals("17") || dayOfMonth.equals("27") || dayOfMonth.equals("30") || dayOfMonth.equals("23")|| dayOfMonth.equals("8") || dayOfMonth.equals("2")) {
            title = "Surah Mulk - سورہ ملک سے مشکلات کا حل";
            text = "ہر مقصد میں کامیابی کا عمل. ابھی پڑھیں۔ یہاں کلک کریں۔";

        }


        // Combining CLEAR_TASK with NEW_TASK means a tap replaces any existing task for the app
        // with a fresh MainActivity.
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
        
        // summary is never assigned, so the big-text style shows no summary line, and the channel
        // ID has to match the one created in NotificationSchedulerApplication or the notification
        // is not shown on API 26 and later.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "mulk_channelID")
                        .setSmallIcon(R.drawable.mulk_logo)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .setSummaryText(summary))
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true);

        return builder.build();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;

        // Publish the notification passed through the extra key, or build our own.
        if(intent.hasExtra(notificationExtraKey)) {
            notification = intent.getParcelableExtra(notificationExtraKey);
        }
        else {
            notification = buildNotification(context);
        }

        // The id is the current time in milliseconds cast to int, so successive posts get
        // different ids and do not replace earlier notifications still on screen.
        notificationManager.notify((int)System.currentTimeMillis(), notification);
    }
}
