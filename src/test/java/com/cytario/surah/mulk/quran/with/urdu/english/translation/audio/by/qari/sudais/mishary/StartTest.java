/*
 * Tests the reading screen Start, opened from three home buttons. It shows nine pages in a
 * ViewPager that begins at the last index, some from Base64 text assets and some from drawables,
 * and pinching a page zooms it. In listen-and-read mode it plays through the static
 * AudioPlayer.player, ticks a time label each second and turns one page per listed time. It also
 * pauses and resumes, and on back stops playback and returns home. Recreating it must leave one
 * player and one update loop.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.time.Duration;
import java.time.LocalTime;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Fails if one tap started more than one screen, and returns the controller so a test can
     * recreate the activity.
     */
    ActivityController<Start> launch(int button) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Start.class.getName(), intent.getComponent().getClassName());
        assertNull("one tap opens one reading screen", shadowOf(main).getNextStartedActivity());
        return Robolectric.buildActivity(Start.class, intent).setup();
    }

    Start open(int button) {
        return launch(button).get();
    }

    static TouchImageView page(Start start, int index) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // and that fragment exists only once the pager has created the position.
        return start.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index)
                .getView().findViewById(R.id.iv);
    }

    /** Shows each pager index in turn and checks the page image: an asset's picture or a drawable. */
    void assertPages(Start start, Object[] pages) throws Exception {
        ViewPager pager = start.findViewById(R.id.pager);
        // The pager opens on index 8, so pages[8 - index] maps index 8 to pages[0], the first
        // page, and index 0 to pages[8].
        assertEquals(8, pager.getCurrentItem());
        assertEquals(9, pager.getAdapter().getCount());
        for (int index = 8; index >= 0; index--) {
            pager.setCurrentItem(index);
            // Idling lets the pager create and attach the page's fragment before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            ImageView page = page(start, index);
            Object expected = pages[8 - index];
            if (expected instanceof String) {
                Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
                try (InputStream in = start.getAssets().open((String) expected)) {
                    // The asset holds a picture as Base64 text, so it is decoded to bytes and then
                    // to a Bitmap; the top-left pixel tells whether that picture is the one
                    // displayed.
                    byte[] png = Base64.decode(new String(in.readAllBytes()), 0);
                    assertEquals(expected + " shown", BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0),
                            shown.getPixel(0, 0));
                }
            } else {
                assertEquals((int) expected, shadowOf(page.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void readUrduShowsTheUrduPagesAndZoomsOnPinch() throws Exception {
        Start start = open(R.id.btReadUrdu);
        assertPages(start, new Object[]{"pg1.txt", "pg2.txt", "pg3.txt", R.drawable.pg4, R.drawable.pg5,
                R.drawable.pg6, R.drawable.pg7, R.drawable.pg8, R.drawable.pg9});
        // Read-only mode hides the audio controls.
        assertEquals(View.GONE, start.findViewById(R.id.controls_bar).getVisibility());

        TouchImageView page = page(start, 0);
        float[] before = new float[9], after = new float[9];
        page.getImageMatrix().getValues(before);
        // Spreading a 40 half-gap to 160 asks for 4x, the cap TouchImageView allows, so requiring
        // more than 1.5x on the matrix's x scale is a loose check.
        pinch(page, 40, 160);
        page.getImageMatrix().getValues(after);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        assertTrue(after[0] > before[0] * 1.5f);
    }

    static void pinch(View view, float fromGap, float toGap) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (int step = 0; step <= 10; step++) {
            // The gap grows linearly over ten moves: at step 5 it is 40 + 120 × 5 / 10 = 100,
            // putting the fingers at x 60 and 260.
            float gap = fromGap + (toGap - fromGap) * step / 10;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 160 - gap;
            at[1].x = 160 + gap;
            at[0].y = at[1].y = 200;
            // Step 0 first sends ACTION_DOWN with one pointer, then POINTER_DOWN for pointer index
            // 1, giving the detector two fingers to measure a span between.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            if (step == 0) {
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            // Later events are 20 ms apart and share the down time t.
            view.onTouchEvent(MotionEvent.obtain(t, t + step * 20, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void readEnglishShowsTheEnglishPages() throws Exception {
        assertPages(open(R.id.btReadEnglish), new Object[]{"pg1_eng.txt", "pg2_eng.txt", R.drawable.pg3_eng,
                R.drawable.pg4_eng, R.drawable.pg5_eng, R.drawable.pg6_eng, R.drawable.pg7_eng, R.drawable.pg8_eng,
                R.drawable.pg9_eng});
    }

    @Test
    public void listenAndReadPlaysTurnsPagesPausesAndStopsOnBack() {
        // The player is created when the screen opens, so the fake duration is registered first;
        // 400,000 ms is why the total reads 00:06:40.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400_000, 0));
        Start start = open(R.id.btListenRead);
        assertEquals(R.raw.mulk_mishary, shadowOf(AudioPlayer.player).getSourceResId());
        assertTrue(AudioPlayer.player.isPlaying());
        assertTrue(start.findViewById(R.id.controls_bar).isShown());
        assertEquals(View.GONE, start.findViewById(R.id.LLbtnSurahs).getVisibility());

        ViewPager pager = start.findViewById(R.id.pager);
        // The page turns from index 8 to 7 between 1:14 and 1:15.
        playUntil(start, "00:01:14");
        assertEquals(8, pager.getCurrentItem());
        playUntil(start, "00:01:15");
        assertEquals(7, pager.getCurrentItem());
        assertEquals("00:06:40", ((TextView) start.findViewById(R.id.totalTime)).getText().toString());
        // Progress is in milliseconds, so 75 seconds in gives 75 after dividing by 1000.
        assertEquals(75, ((SeekBar) start.findViewById(R.id.seekBar)).getProgress() / 1000);

        ImageButton pause = start.findViewById(R.id.pause);
        pause.performClick();
        assertFalse(AudioPlayer.player.isPlaying());
        assertEquals(R.drawable.ic_action_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        // Three seconds paused on the 1:15 mark must not turn the page again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("paused on a listed time, the page turns once", 7, pager.getCurrentItem());
        pause.performClick();
        assertTrue(AudioPlayer.player.isPlaying());
        assertEquals(R.drawable.ic_action_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
        playUntil(start, "00:06:10");
        // Between 1:15 and 6:10 four more listed times pass, taking the page from 7 down to 3.
        assertEquals("each listed time turns one page", 3, pager.getCurrentItem());

        start.onBackPressed();
        assertFalse(AudioPlayer.player.isPlaying());
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /** Plays on until the time label shows the given time; the screen updates it once a second, skipping none. */
    static void playUntil(Start start, String time) {
        TextView current = start.findViewById(R.id.currentTime);
        // 5000 steps of 100 ms cap the wait at 500 simulated seconds, above the 400 s track; an
        // empty label, before the first update, is not compared.
        for (int i = 0; i < 5000 && !current.getText().toString().equals(time); i++) {
            String shown = current.getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!shown.isEmpty() && !current.getText().toString().equals(shown)) {
                assertEquals(LocalTime.parse(shown).plusSeconds(1), LocalTime.parse(current.getText()));
            }
        }
        assertEquals(time, current.getText().toString());
    }

    @Test
    public void recreatingListenAndReadLeavesOnePlayerAndOneLoop() {
        // An 80 s track is long enough to reach 3 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(80_000, 0));
        ActivityController<Start> screen = launch(R.id.btListenRead);
        MediaPlayer first = AudioPlayer.player;
        TextView oldTime = screen.get().findViewById(R.id.currentTime);
        // Read before recreate so the old screen's label can be compared afterwards.
        String shown = oldTime.getText().toString();
        screen.recreate();
        // END means the first player was released when its screen closed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(AudioPlayer.player.isPlaying());
        playUntil(screen.get(), "00:00:03");
        // The new screen reaches 3 s while the old label still shows its earlier text, so the old
        // update loop no longer runs.
        assertEquals("the closed screen's loop has stopped", shown, oldTime.getText().toString());
    }

    @Test
    public void startButtonsOpenTheReciterAndQuran() {
        Start start = open(R.id.btReadUrdu);
        start.findViewById(R.id.btnManzil).performClick();
        assertEquals(URLMediaPlayerActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The Manzil button stores audioindex 2 along with opening the reciter screen.
        assertEquals(2, start.getSharedPreferences("AlMulk", 0).getInt("audioindex", 0));
        start.findViewById(R.id.btnYaseen).performClick();
        assertEquals(Quran.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
