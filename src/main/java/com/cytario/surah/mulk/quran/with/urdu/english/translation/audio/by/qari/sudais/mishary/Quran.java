/*
 * Shows a menu of twelve buttons that all open NewCalAd, and marks which button was tapped only by
 * a string saved beforehand. onCreate opens the "AlMulk" preferences, keeps one editor, and
 * registers this activity as the click listener of every button. onClick then writes the tapped
 * button's key under "pageAd", commits it and starts NewCalAd. The key is committed before
 * startActivity, so it is already stored when the next activity starts. The back key and the
 * action bar's up arrow both just finish this activity.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class Quran extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Holds only the intent from the most recent click; each click overwrites it.
     */
    Intent lastIntent;
    Button yaseenButton, rahmanButton, mulkButton, baqarahButton, muzammilButton,
            waqiahButton, para1Button, para30Button, manzilButton, kahfButton, fullQuranButton, nooraniButton;

    SharedPreferences prefs;
    /**
     * Created once in onCreate and reused by every click, so onClick relies on onCreate having run
     * first.
     */
    SharedPreferences.Editor editor;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to the key stored under "pageAd". For example, a tap on
        // ivPara30 stores "para30" and btnFullQuran stores "quran". A view id not listed here does
        // nothing.
        switch (v.getId()) {
            case R.id.ivYaseen:
                editor.putString("pageAd", "yaseen");
                // commit writes synchronously, so the value is stored before startActivity runs on
                // the next line.
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.ivRahman:
                editor.putString("pageAd", "rahman");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.ivWaqiah:
                editor.putString("pageAd", "waqiah");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.ivBaqarah:
                editor.putString("pageAd", "baqarah");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.ivMuzammil:
                editor.putString("pageAd", "muzammil");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.ivMulk:
                editor.putString("pageAd", "mulk");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.ivPara1:
                editor.putString("pageAd", "para1");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.ivPara30:
                editor.putString("pageAd", "para30");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.ivManzil:
                editor.putString("pageAd", "manzil");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.ivKahf:
                editor.putString("pageAd", "kahf");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.btnFullQuran:
                editor.putString("pageAd", "quran");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
            case R.id.btnNoorani:
                editor.putString("pageAd", "noorani");
                editor.commit();
                lastIntent = new Intent(this, NewCalAd.class);
                startActivity(lastIntent);
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran);

        // getSupportActionBar is used without a null check, so the theme must provide an action
        // bar. onOptionsItemSelected handles the up arrow enabled here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Read Quran");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#30847b")));
        // Start and URLMediaPlayerActivity open the same "AlMulk" file, so the keys written here
        // share a store with theirs.
        prefs = getSharedPreferences("AlMulk", MODE_PRIVATE);
        editor = prefs.edit();

        // Each lookup must find its view, because setOnClickListener is called on the result at
        // once.
        yaseenButton = findViewById(R.id.ivYaseen);
        yaseenButton.setOnClickListener(this);
        rahmanButton = findViewById(R.id.ivRahman);
        rahmanButton.setOnClickListener(this);
        mulkButton = findViewById(R.id.ivMulk);
        mulkButton.setOnClickListener(this);
        baqarahButton = findViewById(R.id.ivBaqarah);
        baqarahButton.setOnClickListener(this);
        muzammilButton = findViewById(R.id.ivMuzammil);
        muzammilButton.setOnClickListener(this);
        waqiahButton = findViewById(R.id.ivWaqiah);
        waqiahButton.setOnClickListener(this);
        manzilButton = findViewById(R.id.ivManzil);
        manzilButton.setOnClickListener(this);
        kahfButton = findViewById(R.id.ivKahf);
        kahfButton.setOnClickListener(this);
        para1Button = findViewById(R.id.ivPara1);
        para1Button.setOnClickListener(this);
        para30Button = findViewById(R.id.ivPara30);
        para30Button.setOnClickListener(this);
        fullQuranButton = findViewById(R.id.btnFullQuran);
        fullQuranButton.setOnClickListener(this);
        nooraniButton = findViewById(R.id.btnNoorani);
        nooraniButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen just as back does. Any other item goes to the
            // default handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
