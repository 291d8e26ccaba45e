/*
 * Shows a fixed layout of text and closes itself from the action bar; Up finishes the activity
 * instead of starting a parent, so the screen beneath comes back as it was.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * Benefits screen: the virtues of Surah Mulk as plain text, closed by back or the Up arrow.
 */
public class Fazilat extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fazilat);
        // Shows the Up arrow, whose taps arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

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
