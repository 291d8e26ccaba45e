/*
 * Shows a promotion screen for one of several related apps, choosing its title, banner image and
 * store listing from one key read from the "AlMulk" preferences file. onCreate reads the "pageAd"
 * value once into pageKey, then an if/else chain sets the action bar title and the banner. The
 * banner image and the Download button each get a click listener that walks a second chain to pick
 * a store URI and launch an ACTION_VIEW intent. Both listeners read the shared pageKey field and
 * write the shared storeUri and storeIntent fields, and Back and the action bar's up arrow both
 * just finish the activity.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class NewCalAd extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Opened in onCreate and only read from here; this class writes nothing back to the
     * preferences file.
     */
    SharedPreferences prefs;
    /**
     * storeUri and storeIntent are fields rather than locals because the anonymous click listeners
     * assign them, and Java does not let an inner class assign a captured local variable.
     */
    Uri storeUri;
    Intent storeIntent;
    /**
     * Assigned once in onCreate and then read by both click handlers, so a new key has to be added
     * to the title chain and to both URI chains with the exact same spelling.
     */
    String pageKey;

    /**
     * Closes this screen with no other back handling, matching what the up arrow does in
     * onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newcalad);

        // getSupportActionBar() returns null when the activity's theme has no action bar, so this
        // call and every setTitle call below depend on the theme providing one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // MODE_PRIVATE keeps the preferences file readable only by this app.
        prefs = this.getSharedPreferences("AlMulk", Context.MODE_PRIVATE);
        // The default is the empty string rather than null, so the equals calls below never throw;
        // an empty or unknown key matches no branch and leaves the title and image the activity
        // and layout already have.
        pageKey = prefs.getString("pageAd", "");



        ImageView imageView = findViewById(R.id.ivCalAd);
        // Maps the key to display content by exact, case-sensitive comparison; for example "kahf"
        // gives the title "Download Surah Kahf" and the kahf_nn drawable, and "earn" gives "Earn
        // Money Online" with earn_ad.
        if(pageKey.equals("yaseen")){
            getSupportActionBar().setTitle("Download Surah Yaseen");
            imageView.setImageResource(R.drawable.yaseen_nn);

        }
        else if(pageKey.equals("rahman")){
            getSupportActionBar().setTitle("Download Surah Rahman");
            imageView.setImageResource(R.drawable.rahman_nn);

        }
        else if(pageKey.equals("mulk")) {
            getSupportActionBar().setTitle("Download Surah Mulk");
            imageView.setImageResource(R.drawable.mulk_nn);

        }
        else if(pageKey.equals("baqarah")) {
            getSupportActionBar().setTitle("Download Surah Baqarah");
            imageView.setImageResource(R.drawable.baqarah_nn);

        }
        else if(pageKey.equals("muzammil")) {
            getSupportActionBar().setTitle("Download Surah Muzammil");
            imageView.setImageResource(R.drawable.muzammil_nn);

        }
        else if(pageKey.equals("waqiah")) {
            getSupportActionBar().setTitle("Download Surah Waqiah ");
            imageView.setImageResource(R.drawable.waqiah_nn);

        }
        else if(pageKey.equals("para1")){
            getSupportActionBar().setTitle("Download Para 1");
            imageView.setImageResource(R.drawable.para1_nn);

        }
        else if(pageKey.equals("para30")){
            getSupportActionBar().setTitle("Download Para 30");
            imageView.setImageResource(R.drawable.para30_nn);

        }
        else if(pageKey.equals("manzil")){
            getSupportActionBar().setTitle("Download Manzil Dua");
            imageView.setImageResource(R.drawable.manzil_nn);

        }
        else if(pageKey.equals("kahf")){
            getSupportActionBar().setTitle("Download Surah Kahf");
            imageView.setImageResource(R.drawable.kahf_nn);

        }
        else if(pageKey.equals("quran")){
            getSupportActionBar().setTitle("Download Full Quran Pak");
            imageView.setImageResource(R.drawable.quran_nn);

        }
        else if(pageKey.equals("noorani")){
            getSupportActionBar().setTitle("Download Noorani Qaida");
            imageView.setImageResource(R.drawable.noorani_nn);

        }
        else if(pageKey.equals("islamic")){
            getSupportActionBar().setTitle("Saudi Calendar 2022");
            imageView.setImageResource(R.drawable.saudi_banner);

        }

        else if(pageKey.equals("darood")){
            getSupportActionBar().setTitle("150+ Darood-e-Pak Book");
            imageView.setImageResource(R.drawable.darood_ad);

        }
        else if(pageKey.equals("earn")){
            getSupportActionBar().setTitle("Earn Money Online");
            imageView.setImageResource(R.drawable.earn_ad);

        }

        // Tapping the banner opens the listing for the same key that chose the title, and this
        // chain mirrors the Download button's handler below, so the two have to be kept in step.
        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // pageKey is read at click time from the field, but since it is only assigned in
                // onCreate it holds the same value here as when the title was chosen.
                if(pageKey.equals("yaseen")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.yaseen.quran.urdu.english.audio");
                }
                else if(pageKey.equals("rahman")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.rahman.quran.urdu.english.audio.qari.basit.sudais.mishary");

                }
                else if(pageKey.equals("manzil")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.islam.manzil");
                }
                else if(pageKey.equals("kahf")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.kahf.quran.urdu.english.audio");
                }
                else if(pageKey.equals("para1")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.para1.quran.urdu.english.audio");
                }
                else if(pageKey.equals("para30")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.para.a30.juz.amma.quran.urdu.english.translation.audio.by.qari.basit.sudais");
                }
                else if(pageKey.equals("mulk")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary");
                }
                else if(pageKey.equals("baqarah")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary");
                }
                else if(pageKey.equals("muzammil")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.muzammil.quran.urdu.english.translation.audio.by.qari.basit.sudais");
                }
                else if(pageKey.equals("waqiah")) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy");

                }
                else if(pageKey.equals("quran")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.holyquran.sharif.free.quran.majeed");
                }
                else if(pageKey.equals("noorani")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.noorani.qaida.audio.quran");
                }
                else if(pageKey.equals("islamic")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.urdu.calendar.islamic.saudi.english.calendar");
                }

                else if(pageKey.equals("darood")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.darood.shareef.taj.tanjeena.ibrahimi.lakhi.muqadas.akbar.urdu.english.audio.mp3");
                  }
                else if(pageKey.equals("earn")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.easywaystoearnmoney");
                }
                // ACTION_VIEW on an https URI lets the system pick any activity registered to view
                // it, and startActivity throws ActivityNotFoundException if no activity can.
                storeIntent = new Intent(Intent.ACTION_VIEW,storeUri);
                startActivity(storeIntent);
            }
        });

        Button btnDownload = findViewById(R.id.btnDownload);
        // Uses the same key-to-URI lookup as the banner tap, so the button and the image lead to
        // the same listing for each key.
        btnDownload.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(pageKey.equals("yaseen")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.yaseen.quran.urdu.english.audio");
                }
                else if(pageKey.equals("rahman")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.rahman.quran.urdu.english.audio.qari.basit.sudais.mishary");

                }
                else if(pageKey.equals("manzil")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.islam.manzil");
                }
                else if(pageKey.equals("kahf")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.kahf.quran.urdu.english.audio");
                }
                else if(pageKey.equals("para1")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.para1.quran.urdu.english.audio");
                }
                else if(pageKey.equals("para30")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.para.a30.juz.amma.quran.urdu.english.translation.audio.by.qari.basit.sudais");
                }
                else if(pageKey.equals("mulk")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary");
                }
                else if(pageKey.equals("baqarah")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary");
                }
                else if(pageKey.equals("muzammil")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.muzammil.quran.urdu.english.translation.audio.by.qari.basit.sudais");
                }
                else if(pageKey.equals("waqiah")) {
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy");

                }
                else if(pageKey.equals("quran")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.holyquran.sharif.free.quran.majeed");
                }
                else if(pageKey.equals("noorani")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.noorani.qaida.audio.quran");
                }
                else if(pageKey.equals("islamic")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.urdu.calendar.islamic.saudi.english.calendar");
                }

                else if(pageKey.equals("darood")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.darood.shareef.taj.tanjeena.ibrahimi.lakhi.muqadas.akbar.urdu.english.audio.mp3");
                }
                else if(pageKey.equals("earn")){
                    storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.easywaystoearnmoney");
                }
                storeIntent = new Intent(Intent.ACTION_VIEW,storeUri);
                startActivity(storeIntent);
            }
        });
    }

    /**
     * Handles only the up arrow (android.R.id.home), which setDisplayHomeAsUpEnabled turned on in
     * onCreate; every other item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
