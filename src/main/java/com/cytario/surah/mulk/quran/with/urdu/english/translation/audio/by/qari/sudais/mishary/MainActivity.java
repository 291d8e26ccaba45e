/*
 * Runs the app's main menu screen. Every menu button and the banner share one click handler, which
 * writes choices into the "AlMulk" preferences through a single editor and then starts the
 * matching screen, store page or share chooser. An interstitial ad is requested in onCreate and
 * again whenever back is pressed without a loaded ad. A loaded ad is shown after a short spinner;
 * otherwise back opens the rating dialog. Each creation also sets a daily repeating alarm that
 * broadcasts to NotificationPublisher.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Calendar;

public class MainActivity extends Activity implements OnClickListener {
    InterstitialAd interstitialAd;
    Button readUrduButton;
    Button readEnglishButton;
    Button listenReadButton;
    Button wazaifsButton;
    Button listenOnlyButton;
    Button benefitsButton;
    Button yaseenButton;
    Button moreAppsButton;
    Button shareButton;
    Button yesButton;
    Button noButton;
    Button ourAppsButton;
    Button earnButton;
    Button waqiahButton;
    ImageView bannerImage;
    /**
     * Read once, when the activity object is created. onCreate and the banner click both test its
     * parity, so the banner image and the link it opens always agree. For example, hour 14 is even
     * and selects the first pair, while hour 15 selects the second.
     */
    int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    Uri appsUri;
    Intent appsIntent;
    /**
     * Dialog fields are reassigned each time the dialog is rebuilt. The click listeners read these
     * fields, not locals, so they always act on the most recently built dialog.
     */
    AlertDialog rateDialog,audioDialog;
    Uri bannerUri = null;
    /**
     * Logs from this screen appear under the Start class's simple name, not MainActivity's.
     */
    private final String tag = Start.class.getSimpleName();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Spinner that covers the 250 ms wait in showAdWhenReady. It is built once in onCreate.
     */
    ProgressDialog loadingDialog;

    /**
     * Request code 0 and FLAG_UPDATE_CURRENT make every call resolve to the same PendingIntent.
     * Setting the alarm again therefore replaces the previous alarm instead of adding a second
     * one.
     */
    private PendingIntent buildNotificationIntent(Notification notification) {
        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
        // With a null notification no extra is attached, so the broadcast carries only the target
        // class.
        if (notification != null)
            notificationIntent.putExtra(NotificationPublisher.notificationExtraKey, notification);
        return PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void loadInterstitialAd() {

        // Each call destroys the last instance and replaces the field with a new one. The listener
        // only logs, so a load never shows the ad by itself; showing happens only in showAdWhenReady.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");


            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                Log.d(tag, "Interstitial ad impression logged!");
            }
        };

        // Loading is asynchronous and the listener above only logs. Callers learn the result by
        // polling isAdLoaded later, as onBackPressed and showAdWhenReady do.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)

                        .build());

    }

    private void scheduleDailyAlarm(PendingIntent intent, Calendar calendar) {
        // RTC_WAKEUP uses wall-clock time and wakes the device. The first firing is at the
        // calendar's time, then once every INTERVAL_DAY. From API 19 on, repeating alarms are
        // inexact, so delivery can drift.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, intent);
    }

    private void scheduleAlarm(Calendar myCalendar) {
        // Builds the broadcast intent without any notification extra.
        scheduleDailyAlarm(buildNotificationIntent(null), myCalendar);
    }

    private void showAdWhenReady() {

        // The spinner is shown before the delay. Every exit path of the runnable dismisses it,
        // including the paths where no ad is shown.
        loadingDialog.show();
        // A Handler built with no arguments binds to the calling thread's looper. Called from the
        // UI thread, the runnable therefore runs there too, which show and dismiss need.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked only once, 250 ms after the spinner appears. If the ad is not loaded or
                // has been invalidated, the spinner goes, nothing is shown and this returns.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    Log.d(tag, "Interstitial ad=null");
                    loadingDialog.dismiss();
                    return; // Ad not ready
                }
                if (interstitialAd.isAdInvalidated()) {
                    Log.d(tag, "Interstitial ad invalidated!");
                    loadingDialog.dismiss();

                    return; // Ad can't be shown
                } else {
                    // The ad is shown first and the spinner is dismissed afterwards, so no
                    // uncovered gap appears between them.
                    interstitialAd.show();
                    loadingDialog.dismiss();
                    Log.d(tag, "Dialog dismiss!");
                }

            }
        }, 250);
    }


    /**
     * Runs on every onCreate. Because the PendingIntent is always the same one, repeated launches
     * keep a single daily alarm.
     */
    public void scheduleNotification() {

        Calendar calendar = TimePreference.toCalendar(600);

        Calendar today = Calendar.getInstance();
        // If the time has already passed today, start tomorrow
        if (today.after(calendar)) {
            // Calendar.add rolls over month and year boundaries, so a time already past on Jan 31
            // moves to Feb 1.
            calendar.add(Calendar.DATE, 1);
        }
        scheduleAlarm(calendar);
    }

    /**
     * Builds a new dialog on every call and overwrites rateDialog, yesButton and noButton. The
     * rating listener reaches the buttons through those fields.
     */
    public void showRateDialog() {

        rateDialog = new AlertDialog.Builder(MainActivity.this).create();
        LayoutInflater lf = getLayoutInflater();
        View appRatingView = lf.inflate(R.layout.rate_dialog, null);

        rateDialog.setView(appRatingView);
        rateDialog.setCancelable(true);
        yesButton = appRatingView.findViewById(R.id.btnYes);
        yesButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the store page opens, so it is gone when the user
                // comes back.
                rateDialog.dismiss();
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary");
                Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(appIntent);


            }
        });
        noButton = appRatingView.findViewById(R.id.btnNo);
        noButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int currentapiVersion = Build.VERSION.SDK_INT;

                // API 16–20 uses finishAffinity and API 21 and later uses finishAndRemoveTask.
                // Below API 16 neither branch matches, and No does nothing.
                if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN && currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {

                    finishAffinity();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    finishAndRemoveTask();
                }

            }
        });

        ourAppsButton = appRatingView.findViewById(R.id.btnOurApps);
        ourAppsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                appsUri = Uri.parse("https://play.google.com/store/apps/developer?id=iTechApps+Studio");
                appsIntent = new Intent(Intent.ACTION_VIEW, appsUri);
                startActivity(appsIntent);
                // Unlike Yes, this button starts the store page first and dismisses the dialog
                // afterwards.
                rateDialog.dismiss();
            }
        });

        earnButton = appRatingView.findViewById(R.id.btnEarn);
        earnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                rateDialog.dismiss();
                // "pageAd" is the only thing that tells NewCalAd which entry launched it. This
                // dialog writes "earn", and the menu buttons write "manzil" and "islamic".
                prefsEditor.putString("pageAd", "earn");
                // commit writes synchronously, so the value is saved before NewCalAd is started.
                prefsEditor.commit();
                Intent intent = new Intent(MainActivity.this, NewCalAd.class);
                startActivity(intent);

            }
        });


        RatingBar ratingBar = appRatingView.findViewById(R.id.ratingBar);
        // Tint the filled stars
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Relies on the progress drawable being a LayerDrawable with at least three layers. The
        // cast or the index lookup fails otherwise.
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Any rating change, whatever its value, makes both Yes and No visible.
                yesButton.setVisibility(View.VISIBLE);
                noButton.setVisibility(View.VISIBLE);
            }
        });

        rateDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not close this screen. Leaving goes
        // through the dialog's No button. With a loaded ad, back shows the ad; otherwise it
        // requests a new ad and opens the rating dialog at the same time.
        if (interstitialAd.isAdLoaded()) {
            showAdWhenReady();

        } else {
            loadInterstitialAd();
            showRateDialog();
        }

    }

    @Override
    public void onClick(View v) {
        // Cases that set intent fall through to the single startActivity at the end. The reciter
        // case and the default case return early, so a null intent is never started.
        int id = v.getId();
        Intent intent = null;
        switch (id) {
            case R.id.btReadUrdu:
                // All three Start entries write "activityname" and "language" and commit before
                // the launch. The language value is the only difference between them.
                prefsEditor.putString("activityname", "Start");
                prefsEditor.putString("language", "Urdu");
                prefsEditor.commit();
                intent = new Intent(MainActivity.this, Start.class);
                break;
            case R.id.btReadEnglish:
                prefsEditor.putString("activityname", "Start");
                prefsEditor.putString("language", "English");
                prefsEditor.commit();
                intent = new Intent(MainActivity.this, Start.class);
                break;
            case R.id.btListenRead:
                prefsEditor.putString("activityname", "Start");
                prefsEditor.putString("language", "UrduAudio");
                prefsEditor.commit();
                intent = new Intent(MainActivity.this, Start.class);
                break;
            case R.id.btWazaifs:
                intent = new Intent(MainActivity.this, DuaOfDay.class);
                break;
            case R.id.btListenOnly:


                // The position in this array is what gets stored as "audioindex", for example 1
                // for the second reciter. The 0 passed below pre-checks the first entry.
                final CharSequence[] reciters = {"Qari Abdul Basit", "Mishary bin Rashid Al-Afasy", "Abdul Rahman Al-Sudais"};
                AlertDialog.Builder sourceDialog = new AlertDialog.Builder(MainActivity.this);
                sourceDialog.setTitle("Select One");
                sourceDialog.setIcon(R.drawable.mulk_logo);


                sourceDialog.setSingleChoiceItems(reciters, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, URLMediaPlayerActivity.class);
                        startActivity(intent);
                        // startActivity only queues the launch. The commit that follows is
                        // therefore done before the player screen is created.
                        prefsEditor.putInt("audioindex", which);
                        prefsEditor.commit();

                        audioDialog.cancel();

                    }
                });
                sourceDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, URLMediaPlayerActivity.class);
                        startActivity(intent);
                        // Picking a list item already launches the player and closes the dialog.
                        // Yes is reached only when no item was tapped, so it stores 0, the
                        // pre-checked entry.
                        prefsEditor.putInt("audioindex", 0);
                        prefsEditor.commit();
                        audioDialog.cancel();

                    }

                });
                // The field is assigned before show. Both listeners cancel through audioDialog, so
                // it must already be set when a click arrives.
                audioDialog = sourceDialog.create();
                audioDialog.show();

                return;
            case R.id.btBenefits:
                intent = new Intent(MainActivity.this, Fazilat.class);
                break;

            case R.id.btYaseen:
                prefsEditor.putString("pageAd", "manzil");
                prefsEditor.commit();
                intent = new Intent(MainActivity.this, NewCalAd.class);

                break;
            case R.id.btWaqiah:
                prefsEditor.putString("pageAd", "islamic");
                prefsEditor.commit();
                intent = new Intent(MainActivity.this, NewCalAd.class);

                break;
            case R.id.btMoreApps:

                intent = new Intent(MainActivity.this, Quran.class);
                break;
            case R.id.btShare:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Surah Mulk - Android App");
                intent.putExtra(Intent.EXTRA_TEXT, "Download from this link:\nhttps://play.google.com/store/apps/details?id=com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary");
                // Wrapping the intent in a chooser makes the system ask for a target app on every
                // share.
                intent = Intent.createChooser(intent, "Share via");                        break;
            case R.id.ivBanner:
                // Uses the same hourOfDay test as onCreate, so the link opened matches the banner
                // image shown.
                if (hourOfDay % 2 == 0) {
                    bannerUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.urdu.calendar.islamic.saudi.english.calendar");
                } else if (hourOfDay % 2 != 0) {
                    bannerUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.islamic.calendar.urdu.english.urducalendar2018");
                }
                intent = new Intent(Intent.ACTION_VIEW, bannerUri);

                break;
            default:

                return;
        }
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window feature request
        // fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // MODE_PRIVATE file that all screens here write to through the one prefsEditor.
        prefs = getSharedPreferences("AlMulk", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        loadingDialog=new ProgressDialog(MainActivity.this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        loadingDialog.setMessage("Loading. Please wait...");
        loadingDialog.setIndeterminate(true);
        // Tapping outside cancels the spinner, but the delayed check still runs and can still show
        // the ad.
        loadingDialog.setCanceledOnTouchOutside(true);

        readUrduButton = findViewById(R.id.btReadUrdu);
        readUrduButton.setOnClickListener(this);
        readEnglishButton = findViewById(R.id.btReadEnglish);
        readEnglishButton.setOnClickListener(this);
        listenReadButton = findViewById(R.id.btListenRead);
        listenReadButton.setOnClickListener(this);
        wazaifsButton = findViewById(R.id.btWazaifs);
        wazaifsButton.setOnClickListener(this);
        listenOnlyButton = findViewById(R.id.btListenOnly);
        listenOnlyButton.setOnClickListener(this);
        benefitsButton = findViewById(R.id.btBenefits);
        benefitsButton.setOnClickListener(this);
        yaseenButton = findViewById(R.id.btYaseen);
        yaseenButton.setOnClickListener(this);
        waqiahButton = findViewById(R.id.btWaqiah);
        waqiahButton.setOnClickListener(this);
        moreAppsButton = findViewById(R.id.btMoreApps);
        moreAppsButton.setOnClickListener(this);
        shareButton = findViewById(R.id.btShare);
        shareButton.setOnClickListener(this);
        bannerImage = findViewById(R.id.ivBanner);
        bannerImage.setOnClickListener(this);
        if (hourOfDay % 2 == 0) {
            bannerImage.setImageResource(R.drawable.saudi_banner);
        } else if (hourOfDay % 2 != 0) {
            bannerImage.setImageResource(R.drawable.islamic_cal_ad);
        }


        // The first ad request starts here, so onBackPressed finds a non-null interstitialAd to
        // test.
        loadInterstitialAd();
        scheduleNotification();
    }

    @Override
    protected void onDestroy() {
        // Releases the current ad instance when the screen is destroyed. loadInterstitialAd
        // likewise destroys the old instance each time it replaces it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop only log, under the tag "sam".
        Log.e("sam", "in start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("sam", "in stop");
    }
}
