/*
 * Checks the home screen under Robolectric. It covers the ten buttons, the banner image and its
 * store link (both picked by whether hourOfDay is even), and the notification channel and daily
 * alarm set up at start. It also covers the share chooser and the rate dialog that back shows
 * instead of closing. Each test gets a newly created activity.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Store-page prefix; expected links append a package name to it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    Intent click(int id) {
        activity.findViewById(id).performClick();
        // Returns null when the tap started nothing, so a missing launch surfaces as a
        // NullPointerException in the caller.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsButtonsBannerChannelAndDailyAlarm() {
        int[] buttons = {R.id.btReadUrdu, R.id.btReadEnglish, R.id.btListenRead, R.id.btWazaifs, R.id.btListenOnly,
                R.id.btBenefits, R.id.btYaseen, R.id.btWaqiah, R.id.btMoreApps, R.id.btShare};
        for (int id : buttons) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown());
            assertTrue(button.getText().length() > 0);
        }
        ImageView banner = activity.findViewById(R.id.ivBanner);
        // Even hours show saudi_banner and odd hours islamic_cal_ad; the test reads the screen's
        // own hourOfDay field, so a change of hour between creation and check cannot split them.
        assertEquals(activity.hourOfDay % 2 == 0 ? R.drawable.saudi_banner : R.drawable.islamic_cal_ad,
                shadowOf(banner.getDrawable()).getCreatedFromResId());

        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("mulk_channelID"));

        // The alarm must wake the device, repeat daily and first fire at 10:00; with the after-now
        // check, a run past 10:00 expects tomorrow's 10:00.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(10, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, first.get(Calendar.MINUTE));
        assertTrue(first.after(Calendar.getInstance()));
        assertEquals(NotificationPublisher.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        Intent chooser = click(R.id.btShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Surah Mulk - Android App", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is fixed, so any wording may precede the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + activity.getPackageName()));
    }

    @Test
    public void bannerOpensTheStorePageOfTheBannerShown() {
        Intent intent = click(R.id.ivBanner);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Uses the same hour parity as the banner image, so the page opened matches the picture
        // shown.
        assertEquals(STORE + (activity.hourOfDay % 2 == 0
                        ? "com.cytario.urdu.calendar.islamic.saudi.english.calendar"
                        : "com.cytario.islamic.calendar.urdu.english.urducalendar2018"),
                intent.getDataString());
    }

    AlertDialog leave() {
        // Back on home must open the rate dialog rather than finish; the helper fails if no dialog
        // is showing.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void leavingShowsTheRateDialogWhoseRatingRevealsYesAndNo() {
        AlertDialog dialog = leave();
        View yes = dialog.findViewById(R.id.btnYes), no = dialog.findViewById(R.id.btnNo);
        // Yes and No stay hidden until a rating is set; setting 4 stars reveals both.
        assertEquals(View.GONE, yes.getVisibility());
        assertEquals(View.GONE, no.getVisibility());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        assertTrue(yes.isShown());
        assertTrue(no.isShown());

        // Yes opens this app's store page and dismisses the dialog; the dialog is then raised
        // again so that No can be checked, which finishes home.
        yes.performClick();
        assertEquals(STORE + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        leave().findViewById(R.id.btnNo).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogOpensOurAppsAndEarn() {
        leave().findViewById(R.id.btnOurApps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=iTechApps+Studio",
                shadowOf(activity).getNextStartedActivity().getDataString());
        leave().findViewById(R.id.btnEarn).performClick();
        assertEquals(NewCalAd.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The same AlMulk preferences and pageAd key that the promotion screen reads; "earn"
        // selects its earn-money page.
        assertEquals("earn", activity.getSharedPreferences("AlMulk", 0).getString("pageAd", ""));
    }
}
