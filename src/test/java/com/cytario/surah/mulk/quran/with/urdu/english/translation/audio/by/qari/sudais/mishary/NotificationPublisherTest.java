/*
 * Tests the broadcast receiver behind the daily reminder. Firing the alarm that home schedules
 * posts a notification that opens home. A notification passed in the intent extra is posted
 * unchanged. Otherwise, the title and text are chosen by the dayOfMonth string. Each check reads
 * what the shadow NotificationManager recorded.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationPublisherTest {
    Context app = RuntimeEnvironment.getApplication();

    List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void dailyAlarmPostsTheReminderThatOpensTheApp() throws Exception {
        // Setting up home creates the channel and schedules the alarm this test fires.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        // Sending the PendingIntent queues the broadcast on the main looper; idling delivers it to
        // onReceive.
        shadowOf(Looper.getMainLooper()).idle();

        Notification reminder = posted().get(0);
        assertEquals("mulk_channelID", reminder.getChannelId());
        assertEquals(R.drawable.mulk_logo, reminder.getSmallIcon().getResId());
        assertTrue(reminder.extras.getString(Notification.EXTRA_TITLE).startsWith("Surah Mulk - "));
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Exactly these two flags, so a tap starts home in a new task with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
    }

    @Test
    public void notificationInTheExtraIsPostedAsItIs() {
        Notification handed = new Notification.Builder(app, "mulk_channelID").setContentTitle("handed").build();
        new NotificationPublisher().onReceive(app,
                new Intent(app, NotificationPublisher.class).putExtra(NotificationPublisher.notificationExtraKey, handed));
        assertEquals("handed", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void eachDayOfTheMonthGetsItsGroupsTitleAndText() {
        String[][] days = {
                {"31", "Surah Mulk - سورہ ملک کا خاص وظیفہ", "عزت و مرتبہ اور پیار و محبت"},
                {"18", "Surah Mulk - سورہ ملک کا خاص وظیفہ", "عزت و مرتبہ اور پیار و محبت"},
                {"28", "Surah Mulk - سورہ ملک سے مشکلات کا حل", "شادی میں رکاوٹ"},
                {"3", "Surah Mulk - سورہ ملک کا خاص وظیفہ", "سورہ ملک سے ہر مشکل"},
                {"22", "Surah Mulk - سورہ ملک کا خاص وظیفہ", " گناہوں کی مغفرت"},
                {"2", "Surah Mulk - سورہ ملک سے مشکلات کا حل", "ہر مقصد میں کامیابی"},
        };
        for (String[] day : days) {
            // Cleared each round so that get(0) is the reminder just posted.
            app.getSystemService(NotificationManager.class).cancelAll();
            NotificationPublisher publisher = new NotificationPublisher();
            // dayOfMonth is a String field; setting it before onReceive picks the day without
            // depending on the calendar.
            publisher.dayOfMonth = day[0];
            publisher.onReceive(app, new Intent(app, NotificationPublisher.class));
            Notification reminder = posted().get(0);
            assertEquals(day[1], reminder.extras.getString(Notification.EXTRA_TITLE));
            // Days 31 and 18 fall in the same group; only the start of the text is fixed, the day
            // is the failure message so a failing row names itself, and a leading space in an
            // expected text must match too.
            assertTrue(day[0], reminder.extras.getString(Notification.EXTRA_TEXT).startsWith(day[2]));
        }
    }
}
