/*
 * Shows pages in a ViewPager that starts at page 9 and, depending on the "language" preference,
 * either plays a recitation or shows navigation buttons. In the "UrduAudio" mode, onCreate starts
 * AudioPlayer and schedules updateTask. updateTask refreshes the seek bar and time labels and
 * moves the pager back one page at each listed playback time. In every other mode the surah
 * buttons stay visible and open Quran or URLMediaPlayerActivity. onBackPressed and onDestroy
 * remove the pending tick, which is the only way the loop stops.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Calendar;

public class Start extends androidx.fragment.app.FragmentActivity implements View.OnClickListener{

    /**
     * The page shown first and the value updateTask counts down from. It only ever decreases, by
     * one per listed timestamp reached.
     */
    int currentPage = 9;
    /**
     * 0 while audio plays and 1 while paused. The pause handler flips it and swaps the icon to
     * match.
     */
    int playState = 0;
    /**
     * Playback time at which updateTask last turned a page, so a time seen twice turns it once.
     */
    String turnedAt;
    /**
     * Read once when the instance is constructed, so the hour stays fixed for the activity's whole
     * life.
     */
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    protected ViewPager pager;
    FragmentManager fragmentManager;
    PageAdapter pagerAdapter;
    String language;
    LinearLayout surahsLayout;
    RelativeLayout controlsBar;
    ImageButton pauseButton;
    Button yaseenButton, manzilButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private SeekBar seekBar;

    private AdView adView;

    /**
     * Created while the activity is constructed on the main thread, so updateTask runs there and
     * may touch views.
     */
    final Handler handler = new Handler();

    /**
     * Splits the milliseconds into whole hours, minutes and seconds, drops the leftover
     * milliseconds, and pads each part to two digits. For example, 75,400 ms gives 0 h, 1 min and
     * 15 s, so "00:01:15". Hours above 99 print with more digits.
     */
    private String formatTime(long millis) {
        StringBuffer buf = new StringBuffer();
        long hours = millis / (1000 * 60 * 60);
        long minutes = (millis - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (millis - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
        buf
                .append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));
        return buf.toString();
    }

    /**
     * Runs once a second while audio plays. It syncs the seek bar and time labels with
     * AudioPlayer, then turns one page back when the formatted position equals a listed timestamp.
     * A timestamp only counts if a tick's whole-second string matches it exactly, and only once.
     */
    final Runnable updateTask = new Runnable() {

        public void run() {
            // The duration is read on every tick rather than once, so the bar's maximum and the
            // total label follow whatever AudioPlayer reports.
            int totalDuration = AudioPlayer.getDuration();
            seekBar.setMax(totalDuration);

            TextView totalTime = findViewById(R.id.totalTime);
            totalTime.setText(formatTime(totalDuration));

            int currentPosition = AudioPlayer.getPosition();
            seekBar.setProgress(currentPosition);

            TextView currentTime = findViewById(R.id.currentTime);
            currentTime.setText(formatTime(currentPosition));
            Log.e("lena", "starting" + formatTime(AudioPlayer.getPosition()));
            // turn back one page at each of these playback times
            if (!formatTime(AudioPlayer.getPosition()).equals("00:00:15")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:01:15")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:02:22")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:03:38")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:04:51")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:06:10")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:07:11")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:08:07")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:09:08")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:10:05")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:11:08")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:12:18")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:13:32")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:14:34")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:15:36")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:16:38")
                    && !formatTime(AudioPlayer.getPosition()).equals("00:17:39")) {
            } else if (!formatTime(AudioPlayer.getPosition()).equals(turnedAt)) {
                // Reached only when the position string is listed and differs from turnedAt. For
                // example, at 75,400 ms the string is "00:01:15". If turnedAt still holds
                // "00:00:15", the page drops by one and turnedAt becomes "00:01:15", so a later
                // tick in the same second changes nothing.
                Log.e("lena","current page=" + currentPage);
                currentPage--;
                turnedAt = formatTime(AudioPlayer.getPosition());
            }
            // Setting the adapter again on every tick makes the pager reload its pages from
            // pagerAdapter before currentPage is shown, even on ticks where the page did not
            // change.
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(currentPage);
            // Reschedules itself for the middle of the next second of playback, so no second is
            // skipped. The loop ends only when onBackPressed or onDestroy removes the callback.
            handler.postDelayed(this, 1500 - AudioPlayer.getPosition() % 1000);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the update loop so no tick touches the views of a destroyed activity. Audio in
        // AudioPlayer is not stopped here.
        handler.removeCallbacks(updateTask);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // language is never null, because onCreate reads it with "" as the default. Only the audio
        // mode opens MainActivity and stops playback and the loop; every other mode just finishes.
        if (language.equals("UrduAudio")) {
            startActivity(new Intent(this, MainActivity.class));
            AudioPlayer.stop();
            handler.removeCallbacks(updateTask);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnManzil:
                // startActivity only queues the launch, so the index committed just after it is
                // stored before URLMediaPlayerActivity reads "audioindex" in its onCreate. There,
                // 2 selects the mulk_sudais recording.
                startActivity(new Intent(this, URLMediaPlayerActivity.class));
                editor.putInt("audioindex", 2);
                editor.commit();
                break;
            case R.id.btnYaseen:
                if (hour % 2 == 0) {
                    startActivity(new Intent(this, Quran.class));
                } else if (hour % 2 != 0) {
                    startActivity(new Intent(this, Quran.class));
                }
                break;
            case R.id.pause:
                // The icon shows the action the next tap takes: after pausing it shows play, and
                // after resuming it shows pause.
                if (playState == 0) {
                    AudioPlayer.pause();
                    pauseButton.setImageResource(R.drawable.ic_action_play);
                    playState = 1;
                } else if (playState == 1) {
                    AudioPlayer.resume();
                    pauseButton.setImageResource(R.drawable.ic_action_pause);
                    playState = 0;
                }
                break;
        }
    }

    /* load menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView. The flags hide the status bar,
        // keep the screen on while reading or listening, and mark the window secure, which keeps
        // its content out of screenshots.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_start);
        // The banner is added to banner_container and requested at once; nothing here reacts to
        // whether it loads.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        pager = findViewById(R.id.pager);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new PageAdapter(fragmentManager, this);
        pager.setAdapter(pagerAdapter);
        // Page 9 is shown first, and updateTask later counts back from here.
        pager.setCurrentItem(currentPage);

        prefs = getSharedPreferences("AlMulk", MODE_PRIVATE);
        editor = prefs.edit();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar);
        controlsBar = findViewById(R.id.controls_bar);

        manzilButton = findViewById(R.id.btnManzil);
        manzilButton.setOnClickListener(this);
        yaseenButton = findViewById(R.id.btnYaseen);
        yaseenButton.setOnClickListener(this);
        surahsLayout = findViewById(R.id.LLbtnSurahs);
        // The surah buttons are visible by default and are hidden only in the audio mode below.
        surahsLayout.setVisibility(View.VISIBLE);

        /* set language and load respective layout */
        language = prefs.getString("language", "");
        // In this mode the recitation starts at once, the controls bar replaces the surah buttons,
        // and the first tick runs one second later.
        if (language.equals("UrduAudio")) {
            AudioPlayer.playResource(this, R.raw.mulk_mishary);
            controlsBar.setVisibility(View.VISIBLE);
            surahsLayout.setVisibility(View.GONE);
            handler.postDelayed(updateTask, 1000);
        }
        if (hour % 2 == 0) {
            yaseenButton.setText("More Surahs + Quran");
            manzilButton.setText("Listen Audio");
        } else if (hour % 2 != 0) {
            yaseenButton.setText("More Surahs + Quran");
            manzilButton.setText("Listen Audio");
        }
    }
}
