/*
 * Plays one of three bundled recitations, picked by the "audioindex" preference, and shows its
 * progress on a seek bar and two time labels. onCreate creates and starts the player, shows a
 * blocking dialog, and sets an onPrepared listener, the only code that runs progressTask and
 * dismisses that dialog. The pause, stop and seek methods act on the same player. The two
 * navigation buttons pause it, save a "pageAd" key and open NewCalAd. An interstitial is loaded in
 * onCreate and, on back, shown if ready or else loaded again. onDestroy releases the player, stops
 * the progress loop and destroys both ads.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Calendar;

public class URLMediaPlayerActivity extends Activity implements View.OnClickListener{

    /**
     * The tag takes Start's simple name, so log lines from here appear under "Start".
     */
    private final String TAG = Start.class.getSimpleName();
    private SeekBar seekBar;
    Uri adUri;
    /**
     * Read from preferences in onCreate, where 0, 1 and 2 each select one of the three raw
     * recordings.
     */
    int audioIndex = 0;
    /**
     * 0 means playing and 1 means paused. The pause, stop, btnYaseen and btnSaudiCal handlers keep
     * it in step with the icon.
     */
    int pausedState = 0;
    /**
     * Fixed when the instance is constructed. Its parity picks both the house ad image in onCreate
     * and the store page the ad opens, so the two always match.
     */
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    Intent adIntent;
    ImageButton pauseButton;
    Button yaseenButton, saudiCalButton;
    ImageView adsImage;
    private MediaPlayer mediaPlayer;
    private AdView adView;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    InterstitialAd interstitialAd;

    /**
     * Splits the milliseconds into padded hours, minutes and seconds and drops the leftover
     * milliseconds. For example, 3,725,000 ms gives 1 h, then 125,000 ms left gives 2 min, then
     * 5,000 ms gives 5 s, so "01:02:05".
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
     * Initialised while the activity is constructed on the main thread, so progressTask runs there
     * and may update views.
     */
    private Handler handler = new Handler();

    /**
     * Copies the player's duration and position into the seek bar and labels, and sets a listener
     * that seeks only on user drags. Because of that check, the setProgress calls here never seek
     * the audio. Each tick installs a new listener in place of the last.
     */
    private Runnable progressTask = new Runnable() {

        public void run() {
            if (mediaPlayer != null) {
                int totalDuration = mediaPlayer.getDuration();
                seekBar.setMax(totalDuration);

                TextView totalTime = findViewById(R.id.totalTime);
                totalTime.setText(formatTime(totalDuration));

                int currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(currentPosition);

                TextView currentTime = findViewById(R.id.currentTime);
                currentTime.setText(formatTime(currentPosition));

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromTouch) {

                        // fromTouch is false for progress set from code, so only a drag by the
                        // user moves playback.
                        if (mediaPlayer != null && fromTouch) {
                            mediaPlayer.seekTo(progress);
                        }
                    }
                });
            }
            // Reschedules every 10 ms whether or not a player exists, until onDestroy removes it.
            // Once mediaPlayer is null, each tick does nothing.
            handler.postDelayed(this, 10);
        }
    };

    /**
     * Each call destroys the last interstitial and replaces the field with a new one. The listener
     * only logs, and the ad appears only through showInterstitialAd.
     */
    private void loadInterstitialAd() {
        // The old ad is destroyed before the field is replaced, so at most one interstitial is
        // held through this field.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 200);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // The request returns at once, and the listener above only logs what happens to it.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Waits 150 ms, then shows the ad only if it has loaded and has not been invalidated; in every
     * other case it only logs.
     */
    private void showInterstitialAd() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        Log.d(TAG, "Interstitial ad invalidated!");
                    } else {
                        interstitialAd.show();
                        Log.d(TAG, "Dialog dismiss!");
                    }
                } else {
                    Log.d(TAG, "Interstitial ad=null");
                }
            }
        }, 150);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The field is nulled after release, so onDestroy's null check skips a second release and
        // each later progressTask tick does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // interstitialAd is set by the loadInterstitialAd call in onCreate before back can be
        // pressed. A ready ad is shown; otherwise a fresh load starts in its place.
        if (interstitialAd.isAdLoaded()) {
            showInterstitialAd();
        } else {
            loadInterstitialAd();
        }
        finish();
    }

    /* Methods for controlling the Media player class. */
    public void play(View view) {
        mediaPlayer.start();
    }

    public void seekBackward(View view) {
        int seekBackwardTime = 5000; // 5 seconds
        int currentPosition = mediaPlayer.getCurrentPosition();
        // Clamps to the start. At 3,000 ms, 3,000 - 5,000 is negative, so the player seeks to 0.
        if (currentPosition - seekBackwardTime >= 0) {
            mediaPlayer.seekTo(currentPosition - seekBackwardTime);
        } else {
            mediaPlayer.seekTo(0);
        }
    }

    public void seekForward(View view) {
        int seekForwardTime = 5000; // 5 seconds
        int currentPosition = mediaPlayer.getCurrentPosition();
        // Clamps to the end. With 2,000 ms left, the sum exceeds the duration, so the player seeks
        // to the duration.
        if (currentPosition + seekForwardTime <= mediaPlayer.getDuration()) {
            mediaPlayer.seekTo(currentPosition + seekForwardTime);
        } else {
            mediaPlayer.seekTo(mediaPlayer.getDuration());
        }
    }

    /**
     * Rewinds before pausing, so the next start plays from the beginning. The pause button then
     * offers to resume.
     */
    public void stop(View view) {
        mediaPlayer.seekTo(0);
        mediaPlayer.pause();
        pauseButton.setImageResource(R.drawable.ic_action_play);
        pausedState = 1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no return after finish, so the home case also reaches the default
                // handling.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnYaseen:
                // Pausing and setting the icon and state before leaving means a return to this
                // screen shows a play button that matches the paused audio. This button stores
                // "manzil", while btnSaudiCal below stores "islamic".
                mediaPlayer.pause();
                pauseButton.setImageResource(R.drawable.ic_action_play);
                pausedState = 1;
                editor.putString("pageAd", "manzil");
                editor.commit();
                Intent manzilIntent = new Intent(URLMediaPlayerActivity.this, NewCalAd.class);
                startActivity(manzilIntent);
                break;
            case R.id.btnSaudiCal:
                mediaPlayer.pause();
                pauseButton.setImageResource(R.drawable.ic_action_play);
                pausedState = 1;
                editor.putString("pageAd", "islamic");
                editor.commit();
                Intent islamicIntent = new Intent(URLMediaPlayerActivity.this, NewCalAd.class);
                startActivity(islamicIntent);
                break;
            case R.id.adsArea:
                // The same hour parity chose the image in onCreate. For example, at 14:00 the even
                // branch is taken and at 15:00 the odd one.
                if (hour % 2 == 0) {
                    adUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.masnoon.duain.quran.ubqari.wazaif");
                    adIntent = new Intent(Intent.ACTION_VIEW, adUri);
                } else if (hour % 2 != 0) {
                    adUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.islam.manzil");
                    adIntent = new Intent(Intent.ACTION_VIEW, adUri);
                }
                startActivity(adIntent);
                break;
            case R.id.pause:
                // The icon shows the next action: play after pausing, pause after resuming.
                if (pausedState == 0) {
                    mediaPlayer.pause();
                    pauseButton.setImageResource(R.drawable.ic_action_play);
                    pausedState = 1;
                } else if (pausedState == 1) {
                    mediaPlayer.start();
                    pauseButton.setImageResource(R.drawable.ic_action_pause);
                    pausedState = 0;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dialog is local and cannot be cancelled, so only the onPrepared listener below,
        // which captures it, dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.app_name));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.show();

        setContentView(R.layout.activity_media_player);
        prefs = getSharedPreferences("AlMulk", MODE_PRIVATE);
        editor = prefs.edit();
        // With no stored index the default 0 selects the first recording.
        audioIndex = prefs.getInt("audioindex", 0);

        if (audioIndex == 0) {
            mediaPlayer = MediaPlayer.create(this, R.raw.mulk_basit);
            ((TextView) findViewById(R.id.now_playing_text)).setText("Qari Abdul Basit");
        } else if (audioIndex == 1) {
            mediaPlayer = MediaPlayer.create(this, R.raw.mulk_mishary);
            ((TextView) findViewById(R.id.now_playing_text)).setText("Mishary bin Rashid Al-Afasy");
        } else if (audioIndex == 2) {
            mediaPlayer = MediaPlayer.create(this, R.raw.mulk_sudais);
            ((TextView) findViewById(R.id.now_playing_text)).setText("Abdur Rahman Sudais");
        }

        // When the track ends the activity finishes, and onDestroy then releases the player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });

        mediaPlayer.start();

        ImageView coverImage = findViewById(R.id.coverImage);
        String imageUri = "android.resource://" + getPackageName() + "/" + R.drawable.mulk_cover;

        // seekBar is found only here, so progressTask must not run before this listener does,
        // because it writes to the bar.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                seekBar = findViewById(R.id.seekBar);
                // Calling run directly does the first update now. The task then reposts itself
                // every 10 ms on handler.
                progressTask.run();
                progressDialog.dismiss();

            }
        });

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(this);
        yaseenButton = findViewById(R.id.btnYaseen);
        yaseenButton.setOnClickListener(this);
        saudiCalButton = findViewById(R.id.btnSaudiCal);
        saudiCalButton.setOnClickListener(this);
        adsImage = findViewById(R.id.adsArea);
        adsImage.setOnClickListener(this);
        // Even hours show masnoon_ad and odd hours manzil_ad, matching the page the adsArea click
        // opens.
        if (hour % 2 == 0) {
            adsImage.setImageResource(R.drawable.masnoon_ad);
        } else if (hour % 2 != 0) {
            adsImage.setImageResource(R.drawable.manzil_ad);
        }
        // The banner is added to banner_container and requested at once; nothing here reacts to
        // whether it loads.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // load Fb InterstitialAd
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // The player, the progress loop and the ad views are released before super.onDestroy, with
        // the activity, however it closes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacks(progressTask);
        if (adView != null) {
            adView.destroy();
        }

        // Destroy the interstitialAd
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }
}
