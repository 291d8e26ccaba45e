/*
 * Drives the app under Robolectric from the home screen's reciter dialog into the player activity,
 * then checks playback, the time labels, seeking, pause and stop, the promotion buttons and the
 * release on back. The shadow gives every MediaPlayer the app creates a 20-second duration, so
 * moving the main looper's clock forward plays the track. Each test must call listen first,
 * because it sets player, and the activity's setup fills the media field that position and the
 * assertions read.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class URLMediaPlayerActivityTest {
    URLMediaPlayerActivity player;
    /**
     * Set by the create listener, so it holds the most recently created MediaPlayer, which is the
     * activity's own once listen has run.
     */
    MediaPlayer media;

    @Before
    public void tellTheHostTheMedia() {
        // Every source reports a 20,000 ms duration with no preparation delay, and the time, clamp
        // and completion checks below depend on that.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> media = created);
    }

    /** Picks a reciter in the home screen's dialog and opens the player that it starts. */
    void listen(int reciter) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btListenOnly).performClick();
        // The item index picks the reciter: the tests pair 0 with mulk_basit and 2 with
        // mulk_sudais.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(reciter);
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next activity started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(URLMediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        player = Robolectric.buildActivity(URLMediaPlayerActivity.class, intent).setup().get();
    }

    void idle(long millis) {
        // Advances the main looper's clock and runs every task and timer that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** The player's position once the seeks asked for have been carried out. */
    int position() {
        // Idling for zero runs only the tasks already due, so any work a seek posted finishes
        // before the position is read.
        idle(0);
        return media.getCurrentPosition();
    }

    void press(String word) {
        ArrayList<View> found = new ArrayList<>();
        // Matches shown text, not ids, and get(0) throws if no view shows the word.
        player.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void chosenRecitationPlaysWithItsNameTimesMoveAndCompletionCloses() {
        listen(2);
        assertEquals(R.raw.mulk_sudais, shadowOf(media).getSourceResId());
        assertTrue(media.isPlaying());
        assertEquals("Abdur Rahman Sudais", text(R.id.now_playing_text));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        // At 3,100 ms the elapsed label shows whole seconds, 00:00:03.
        idle(3100);
        assertEquals("00:00:03", text(R.id.currentTime));
        assertEquals("00:00:20", text(R.id.totalTime));
        assertFalse(player.isFinishing());
        // 3,100 + 17,000 = 20,100 ms passes the 20,000 ms duration, so completion has fired and
        // the activity is finishing.
        idle(17_000);
        assertTrue(player.isFinishing());
    }

    @Test
    public void seekButtonsClampAtBothEndsAndDraggingSeeks() {
        listen(0);
        assertEquals(R.raw.mulk_basit, shadowOf(media).getSourceResId());
        idle(3000);
        // 3,000 - 5,000 = -2,000, which the player clamps to 0.
        press("-5s");
        assertEquals(0, position());
        // Calls the listener directly with fromUser true, as a drag would, instead of moving the
        // bar.
        shadowOf((SeekBar) player.findViewById(R.id.seekBar)).getOnSeekBarChangeListener()
                .onProgressChanged(player.findViewById(R.id.seekBar), 17_000, true);
        assertEquals(17_000, position());
        // 17,000 + 5,000 = 22,000, which clamps to the 20,000 ms duration.
        press("+5s");
        assertEquals(20_000, position());
    }

    @Test
    public void pauseTogglesAndStopRewinds() {
        listen(1);
        ImageButton pause = player.findViewById(R.id.pause);
        idle(2000);
        pause.performClick();
        assertFalse(media.isPlaying());
        // The icon is identified by the resource it was created from.
        assertEquals(R.drawable.ic_action_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertTrue(media.isPlaying());
        assertEquals(R.drawable.ic_action_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
        press("Stop");
        assertFalse(media.isPlaying());
        assertEquals(0, position());
        press("Play");
        assertTrue(media.isPlaying());
    }

    @Test
    public void buttonsPauseAndOpenPromotionsAndBackReleases() {
        listen(1);
        player.findViewById(R.id.btnYaseen).performClick();
        assertFalse(media.isPlaying());
        assertEquals(NewCalAd.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals("manzil", player.getSharedPreferences("AlMulk", 0).getString("pageAd", ""));
        player.findViewById(R.id.btnSaudiCal).performClick();
        assertEquals(NewCalAd.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals("islamic", player.getSharedPreferences("AlMulk", 0).getString("pageAd", ""));
        player.findViewById(R.id.adsArea).performClick();
        // The expected link depends on the parity of the activity's hour field: an even hour gives
        // one package and an odd hour the other.
        assertEquals("https://play.google.com/store/apps/details?id=" + (player.hour % 2 == 0
                        ? "com.example.masnoon.duain.quran.ubqari.wazaif" : "com.example.islam.manzil"),
                shadowOf(player).getNextStartedActivity().getDataString());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // END means the MediaPlayer was released, not only stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }
}
