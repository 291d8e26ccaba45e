/*
 * Shows a list of duas read from string-array resources and a reader for one dua at a time, with a
 * banner and an interstitial ad from the com.facebook.ads SDK. onCreate wires the views, starts
 * both ads and ends with showWazaifList, which fills the list and enters list mode (viewMode 1).
 * Tapping a row opens that dua through showDua and enters read mode (viewMode 2). Next and Prev
 * move currentPosition, and Back or the home arrow returns to the list or finishes from it. Each
 * array name is arrayPrefix plus a 1-based number, and wazaifCategory, arrayPrefix, wazaifCount
 * and currentPosition are state shared by these methods.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Calendar;

public class DuaOfDay extends AppCompatActivity implements View.OnClickListener {

    private AdView bannerAd;
    /**
     * 1 means the list is showing and 2 means one dua is open. Being static, it is shared by every
     * instance of this activity in the process, and it stays 0 until showWazaifList first runs.
     */
    private static int viewMode;
    Button nextButton, prevButton;
    TextView headingEngView, headingUrduView, duaArabicView, duaEngView, duaUrduView;

    LinearLayout itemsSelectionLayout, readLayout, buttonBarLayout;
    RelativeLayout buttonsWazaifLayout;

    /**
     * 1-based number of the open dua; Next and Prev keep it within 1..wazaifCount.
     */
    int currentPosition = 1;
    ListView itemsListView;
    ArrayAdapter<String> listAdapter;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    Calendar calendar = Calendar.getInstance();
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    ImageView adImageView;
    /**
     * Scratch array reused by showDua and the list loop; after the loop it holds the last row's
     * array.
     */
    String[] duaLines;
    ArrayList<String> wazaifItems = new ArrayList<>();
    /**
     * wazaifCount is the upper bound for Next and the number of list rows.
     */
    int wazaifCount = 0, wazaifCategory;
    String arrayPrefix = "";
    /**
     * Launched when the ad image is tapped. Several places reassign it, and the last assignment
     * before the tap decides the target.
     */
    Intent adIntent;
    private final String logTag = Start.class.getSimpleName();
    InterstitialAd interstitialAd;
    /**
     * Counts navigation clicks and is never reset, so once it passes 3, every counted click with a
     * loaded ad shows it.
     */
    int clickCount = 0;
    ProgressDialog loadingDialog;
    /**
     * Read once when the activity object is built; its parity picks button labels and the ad
     * image.
     */
    int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    Button yaseenButton, waqiaButton, muzWazaifButton;

    private void loadInterstitialAd() {
        // Each call destroys the last InterstitialAd and replaces the field with a new one. Callers
        // check isAdLoaded on whatever instance was loaded last.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Each new instance has to load again before isAdLoaded is true, so calling this discards
        // any ad that was already loaded.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
// Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            // All six callbacks only log. None of them shows or reloads the ad, so showing is left
            // to showInterstitialWhenReady.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
// Interstitial ad displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
// Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
// Ad error callback
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
// Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
// Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
// Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };

// load the ad
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
    private void showInterstitialWhenReady() {
        // The spinner covers the 150 ms wait. The ad is shown only if it is loaded and not
        // invalidated, and the dialog is dismissed on every path.
        loadingDialog.show();
        // A Handler built without a looper uses the calling thread's looper, here the main thread,
        // so run executes there after 150 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        Log.d(logTag, "Interstitial ad invalidated!");
                        loadingDialog.dismiss();
                    } else {
                        interstitialAd.show();
                        loadingDialog.dismiss();
                        Log.d(logTag, "Dialog dismiss!");
                    }
                } else {
                    Log.d(logTag, "Interstitial ad=null");
                    loadingDialog.dismiss();
                }
            }
        }, 150);
    }

    /**
     * Fills the reader from the array named arrayPrefix plus position. For example, category 1 and
     * position 3 read the array dua3.
     */
    public void showDua(int position) {
        getSupportActionBar().setTitle("Wazifa " + position);

        adImageView.setVisibility(View.GONE);
        buttonsWazaifLayout.setVisibility(View.GONE);
        if (wazaifCategory == 1) {
            arrayPrefix = "dua";
        } else if (wazaifCategory == 2) {
            arrayPrefix = "quranidua";
        } else if (wazaifCategory == 3) {
            arrayPrefix = "rabanadua";
        } else if (wazaifCategory == 4) {
            arrayPrefix = "morningdua";
        } else if (wazaifCategory == 5) {
            arrayPrefix = "eveningdua";
        } else if (wazaifCategory == 6) {
            arrayPrefix = "hifazatdua";
        }

        // getIdentifier returns 0 when no such array exists, and getStringArray then throws, so
        // position must match an existing array for the current prefix.
        int resId = getResources().getIdentifier(arrayPrefix + position, "array", getPackageName());
        duaLines = getResources().getStringArray(resId);

        // The array needs at least four items: item 0 is the English heading, item 1 the Urdu
        // heading, item 2 goes to the Urdu view and item 3 to the English view.
        headingEngView.setText(duaLines[0]);
        headingUrduView.setText(duaLines[1]);

        duaUrduView.setText(duaLines[2]);
        duaEngView.setText(duaLines[3]);
        if (wazaifCategory == 3 || wazaifCategory == 4 || wazaifCategory == 5 || wazaifCategory == 6) {
            headingUrduView.setVisibility(View.GONE);
        } else if (wazaifCategory == 1 || wazaifCategory == 2) {
            headingUrduView.setVisibility(View.VISIBLE);
        }
        // Position 4 is even and gets the calendar label, while 5 gets the Quran label. onClick
        // compares against these exact strings to choose its target, so both places must stay in
        // step.
        if (position % 2 == 0) {
            yaseenButton.setText("Calendar 2022");
        } else if (position % 2 != 0) {
            yaseenButton.setText("Listen Quran");
        }
    }

    /**
     * Sets the category, count, prefix and title, then rebuilds the rows and switches the layouts
     * to list mode.
     */
    public void showWazaifList() {
        wazaifCategory = 1;
        buttonsWazaifLayout.setVisibility(View.VISIBLE);

        if (wazaifCategory == 1) {
            wazaifCount = 10;
            arrayPrefix = "dua";
            getSupportActionBar().setTitle("Surah Mulk - Wazaifs");
        } else if (wazaifCategory == 2) {
            wazaifCount = 21;
            arrayPrefix = "quranidua";
            getSupportActionBar().setTitle("Qurani Duain");
        } else if (wazaifCategory == 3) {
            wazaifCount = 40;
            arrayPrefix = "rabanadua";
            getSupportActionBar().setTitle("Rabbana Duain");
        } else if (wazaifCategory == 4) {
            wazaifCount = 31;
            arrayPrefix = "morningdua";
            getSupportActionBar().setTitle("Morning Duain");
        } else if (wazaifCategory == 5) {
            wazaifCount = 30;
            arrayPrefix = "eveningdua";
            getSupportActionBar().setTitle("Evening Duain");
        } else if (wazaifCategory == 6) {
            wazaifCount = 16;
            arrayPrefix = "hifazatdua";
            getSupportActionBar().setTitle("Hifazat (Protection) Duain");
        }

        // Cleared first so that returning from a dua does not append a second copy of every row.
        wazaifItems.clear();
        // For category 1, number runs from 1 to 10. Row 3 reads dua3 and becomes "3-   " followed
        // by item 0, a newline and item 1.
        for (int number = 1; number <= wazaifCount; number++) {
            int resId = getResources().getIdentifier(arrayPrefix + number, "array", getPackageName());
            duaLines = getResources().getStringArray(resId);
            wazaifItems.add(String.valueOf(number) + "-   " + duaLines[0] + "\n" + duaLines[1]);
        }
        // A new adapter over the same list is set on each call, so the ListView picks up the
        // rebuilt rows.
        listAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item, wazaifItems);
        itemsListView.setAdapter(listAdapter);

        // Switching to mode 1 makes Back and the home arrow finish the activity from here.
        viewMode = 1;
        itemsSelectionLayout.setVisibility(View.VISIBLE);
        readLayout.setVisibility(View.GONE);
        buttonBarLayout.setVisibility(View.GONE);
        adImageView = findViewById(R.id.adsAreaListView);
        adImageView.setOnClickListener(this);
        // At hour 14 the parity is even and the first image is shown; at hour 15 the second. The
        // intent stored alongside is what a tap on the image opens.
        if (hourOfDay % 2 == 0) {
            adImageView.setImageResource(R.drawable.asma_ad);
            adIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=com.example.allah.names.meaning.asmaulhusna.a99names"));
        } else if (hourOfDay % 2 != 0) {
            adImageView.setImageResource(R.drawable.manzil_ad);
            adIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=com.example.islam.manzil"));
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the default back behaviour does not run. Mode 2 returns to the
        // list, mode 1 finishes, and any other value does nothing.
        if (viewMode == 2) {
            showWazaifList();
            // Sets the title again after showWazaifList has already set it; for category 2 the
            // wording differs from the one showWazaifList uses.
            if (wazaifCategory == 1) {
                getSupportActionBar().setTitle("Surah Mulk - Wazaifs");
            } else if (wazaifCategory == 2) {
                getSupportActionBar().setTitle("Quran Duain");
            } else if (wazaifCategory == 3) {
                getSupportActionBar().setTitle("Rabbana Duain");
            } else if (wazaifCategory == 4) {
                getSupportActionBar().setTitle("Morning Duain");
            } else if (wazaifCategory == 5) {
                getSupportActionBar().setTitle("Evening Duain");
            } else if (wazaifCategory == 6) {
                getSupportActionBar().setTitle("Hifazat (Protection) Duain");
            }
        } else if (viewMode == 1) {
            finish();
        }
    }

    /**
     * One handler serves every button and the ad image. Cases that choose a target break to the
     * single startActivity at the end, and the others return early.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnNext:
                // Next stops at wazaifCount but still counts the click, so taps on the last dua
                // can also trigger the interstitial.
                if (currentPosition < wazaifCount) {
                    currentPosition += 1;
                    showDua(currentPosition);
                }
                clickCount++;
                if (interstitialAd.isAdLoaded() && clickCount > 3) {
                    showInterstitialWhenReady();
                } else {
                    // When the ad is not loaded yet, or fewer than four clicks have been counted,
                    // a fresh ad is requested, which replaces the current instance.
                    loadInterstitialAd();
                }
                return;
            case R.id.btnPrev:
                // Unlike Next, Prev counts a click only when it actually moves back.
                if (currentPosition >= 2) {
                    currentPosition -= 1;
                    showDua(currentPosition);
                    clickCount++;
                    if (interstitialAd.isAdLoaded() && clickCount > 3) {
                        showInterstitialWhenReady();
                    } else {
                        loadInterstitialAd();
                    }
                }
                return;
            case R.id.btnYaseen:
                // The label set by showDua or onCreate chooses the destination, and a label
                // matching none of the three returns without starting anything.
                if (yaseenButton.getText().equals("Calendar 2022")) {
                    // commit writes synchronously, so the "pageAd" value is already stored in the
                    // "AlMulk" preferences when NewCalAd starts. The three NewCalAd paths differ
                    // only in this value.
                    prefsEditor.putString("pageAd", "islamic").commit();
                    intent = new Intent(this, NewCalAd.class);
                } else if (yaseenButton.getText().equals("Listen Quran")) {
                    intent = new Intent(this, Quran.class);
                } else if (yaseenButton.getText().equals("Daily Status")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=com.example.best.shayari.sms.status.poetry.in.urdu.english.daily.messages"));
                    adIntent = intent;
                } else {
                    return;
                }
                break;
            case R.id.btnWaqiaWazaif:
                prefsEditor.putString("pageAd", "earn").commit();
                intent = new Intent(this, NewCalAd.class);
                break;
            case R.id.btnMuzWazaif:
                prefsEditor.putString("pageAd", "manzil").commit();
                intent = new Intent(this, NewCalAd.class);
                break;
            case R.id.adsAreaListView:
                // Uses whichever intent was assigned to adIntent most recently.
                intent = adIntent;
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the views must be found and the interstitial created before
        // showWazaifList and any click handler run.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_duaofday);

        // Instantiate an AdView view
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(bannerAd);

// Request an ad
        bannerAd.loadAd();

        // Creating the interstitial here keeps the field non-null before Next or Prev read
        // isAdLoaded.
        loadInterstitialAd();

        // The editor is made before any button listener can fire, because three click paths commit
        // through it.
        prefs = getSharedPreferences("AlMulk", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("Loading. Please wait...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        prevButton = findViewById(R.id.btnPrev);
        prevButton.setOnClickListener(this);
        yaseenButton = findViewById(R.id.btnYaseen);
        yaseenButton.setOnClickListener(this);
        // The adIntent set here is replaced a few lines below by the ad image block and again by
        // showWazaifList.
        if (hourOfDay % 2 == 0) {
            yaseenButton.setText("Calendar 2022");
            adIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=com.example.urdu.calendar.islamic.saudi.english.calendar"));
        } else if (hourOfDay % 2 != 0) {
            yaseenButton.setText("Listen Quran");
        }

        headingEngView = findViewById(R.id.tvHeadingEng);
        headingUrduView = findViewById(R.id.tvHeadingUrdu);
        duaArabicView = findViewById(R.id.tvDuaArabic);
        duaEngView = findViewById(R.id.tvDuaEng);
        duaUrduView = findViewById(R.id.tvDuaUrdu);
        TextView duaRef = findViewById(R.id.tvDuaRef);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        itemsSelectionLayout = findViewById(R.id.items_selection_layout);
        readLayout = findViewById(R.id.read_layout);
        buttonBarLayout = findViewById(R.id.buttonbar_layout);

        // The Arabic view gets a bundled font loaded from the app's assets.
        Typeface arabicTypeFace = Typeface.createFromAsset(getAssets(), "DroidNaskh-Bold.ttf");
        duaArabicView.setTypeface(arabicTypeFace);

        adImageView = findViewById(R.id.adsAreaListView);
        adImageView.setOnClickListener(this);

        if (hourOfDay % 2 == 0) {
            adImageView.setImageResource(R.drawable.asma_ad);
            adIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=com.example.allah.names.meaning.asmaulhusna.a99names"));
        } else if (hourOfDay % 2 != 0) {
            adImageView.setImageResource(R.drawable.manzil_ad);
            adIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=com.example.islam.manzil"));
        }

        buttonsWazaifLayout = findViewById(R.id.buttons_wazaif);
        buttonsWazaifLayout.setVisibility(View.VISIBLE);
        waqiaButton = findViewById(R.id.btnWaqiaWazaif);
        waqiaButton.setOnClickListener(this);
        muzWazaifButton = findViewById(R.id.btnMuzWazaif);
        muzWazaifButton.setOnClickListener(this);

        itemsListView = findViewById(R.id.itemsListView);
        // wazaifNumber is the 0-based row index, so adding 1 gives the array number; row 0 opens
        // dua1.
        itemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int wazaifNumber, long id) {

                // Mode 2 is set before the reader is filled, so Back and the home arrow return to
                // the list from here.
                viewMode = 2;
                showDua(wazaifNumber + 1);
                currentPosition = wazaifNumber + 1;

                itemsSelectionLayout.setVisibility(View.GONE);
                readLayout.setVisibility(View.VISIBLE);
                buttonBarLayout.setVisibility(View.VISIBLE);
                // The label is set again by hour parity here, overriding the position-based label
                // that showDua just set.
                if (hourOfDay % 2 == 0) {
                    yaseenButton.setText("Calendar 2022");
                    adIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=com.example.urdu.calendar.islamic.saudi.english.calendar"));
                } else if (hourOfDay % 2 != 0) {
                    yaseenButton.setText("Listen Quran");
                }
            }
        });
        // Runs last because it uses the list, layouts and ad image found above.
        showWazaifList();
    }

    @Override
    protected void onDestroy() {
        // Both ads are destroyed before super.onDestroy; the interstitial is whichever instance
        // loadInterstitialAd created last.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The home arrow mirrors Back and returns true to consume the event; any other item is passed
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (viewMode == 2) {
                    showWazaifList();
                    if (wazaifCategory == 1) {
                        getSupportActionBar().setTitle("Surah Mulk - Wazaifs");
                    } else if (wazaifCategory == 2) {
                        getSupportActionBar().setTitle("Quran Duain");
                    } else if (wazaifCategory == 3) {
                        getSupportActionBar().setTitle("Rabbana Duain");
                    } else if (wazaifCategory == 4) {
                        getSupportActionBar().setTitle("Morning Duain");
                    } else if (wazaifCategory == 5) {
                        getSupportActionBar().setTitle("Evening Duain");
                    } else if (wazaifCategory == 6) {
                        getSupportActionBar().setTitle("Hifazat (Protection) Duain");
                    }
                } else if (viewMode == 1) {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
