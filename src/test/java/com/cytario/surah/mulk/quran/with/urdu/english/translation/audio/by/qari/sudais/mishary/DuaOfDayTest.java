/*
 * Drives the wazaif and benefits screens from home under Robolectric: each test taps a home
 * button, takes the intent home started and builds the target from it. The tests then check the
 * ten-dua list, the reading view filled from string arrays dua1 to dua10, the Next/Prev bounds,
 * back and Up stepping from reading to list to closed, and the buttons that store a pageAd key
 * before opening the promotion screen.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuaOfDayTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from a freshly created home
     * screen.
     */
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    <T> T open(int button, Class<T> screen) {
        // Fails unless the started intent targets the expected screen, and builds that screen from
        // the very same intent, so any extras reach it.
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The raw Class cast lets one helper build any activity type; the caller's T decides the
        // result type.
        return (T) Robolectric.buildActivity((Class) screen, intent).setup().get();
    }

    String text(DuaOfDay wazaif, int id) {
        return ((TextView) wazaif.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the array by name, so number 3 reads dua3; its items 0 to 3 must match the English
     * heading, Urdu heading, Urdu text and English text, and the title must read "Wazifa 3".
     */
    void assertShows(DuaOfDay wazaif, int number) {
        String[] dua = wazaif.getResources().getStringArray(
                wazaif.getResources().getIdentifier("dua" + number, "array", wazaif.getPackageName()));
        assertEquals(dua[0], text(wazaif, R.id.tvHeadingEng));
        assertEquals(dua[1], text(wazaif, R.id.tvHeadingUrdu));
        assertEquals(dua[2], text(wazaif, R.id.tvDuaUrdu));
        assertEquals(dua[3], text(wazaif, R.id.tvDuaEng));
        assertEquals("Wazifa " + number, wazaif.getSupportActionBar().getTitle());
    }

    DuaOfDay openDua(int number) {
        DuaOfDay wazaif = open(R.id.btWazaifs, DuaOfDay.class);
        ListView list = wazaif.findViewById(R.id.itemsListView);
        // List positions start at 0, so dua 10 is at position 9.
        list.performItemClick(null, number - 1, number - 1);
        return wazaif;
    }

    @Test
    public void wazaifListsTenAndShowsTheOneTapped() {
        DuaOfDay wazaif = open(R.id.btWazaifs, DuaOfDay.class);
        ListView list = wazaif.findViewById(R.id.itemsListView);
        assertEquals(10, list.getAdapter().getCount());
        String[] dua3 = wazaif.getResources().getStringArray(R.array.dua3);
        // Each row joins its number, a dash and three spaces, the English heading, a newline and
        // the Urdu heading.
        assertEquals("3-   " + dua3[0] + "\n" + dua3[1], list.getAdapter().getItem(2));
        assertTrue(((ViewGroup) wazaif.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        // Tapping the third row swaps the list for the reading and button-bar layouts.
        list.performItemClick(null, 2, 2);
        assertShows(wazaif, 3);
        assertTrue(wazaif.findViewById(R.id.read_layout).isShown());
        assertTrue(wazaif.findViewById(R.id.buttonbar_layout).isShown());
        assertFalse(wazaif.findViewById(R.id.items_selection_layout).isShown());

        // The button's label decides where it leads, so the test accepts both cases: "Calendar
        // 2022" opens the promotion screen keyed "islamic", and any other label opens Quran.
        boolean calendar = text(wazaif, R.id.btnYaseen).equals("Calendar 2022");
        wazaif.findViewById(R.id.btnYaseen).performClick();
        assertEquals((calendar ? NewCalAd.class : Quran.class).getName(),
                shadowOf(wazaif).getNextStartedActivity().getComponent().getClassName());
        if (calendar) {
            assertEquals("islamic", wazaif.prefs.getString("pageAd", ""));
        }
    }

    @Test
    public void listButtonsAndPromoOpenTheirPages() {
        DuaOfDay wazaif = open(R.id.btWazaifs, DuaOfDay.class);
        wazaif.findViewById(R.id.btnWaqiaWazaif).performClick();
        assertEquals(NewCalAd.class.getName(), shadowOf(wazaif).getNextStartedActivity().getComponent().getClassName());
        assertEquals("earn", wazaif.prefs.getString("pageAd", ""));
        wazaif.findViewById(R.id.btnMuzWazaif).performClick();
        assertEquals(NewCalAd.class.getName(), shadowOf(wazaif).getNextStartedActivity().getComponent().getClassName());
        assertEquals("manzil", wazaif.prefs.getString("pageAd", ""));
        // The promo row's store page follows the hourOfDay the screen read: even hours pick one
        // package and odd hours the other.
        wazaif.findViewById(R.id.adsAreaListView).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + (wazaif.hourOfDay % 2 == 0
                        ? "com.example.allah.names.meaning.asmaulhusna.a99names" : "com.example.islam.manzil"),
                shadowOf(wazaif).getNextStartedActivity().getDataString());
    }

    @Test
    public void nextAndPrevStopAtTheEnds() {
        // At the last dua Next keeps it and Prev goes back one; at the first dua Prev keeps it and
        // Next goes forward.
        DuaOfDay wazaif = openDua(10);
        wazaif.findViewById(R.id.btnNext).performClick();
        assertShows(wazaif, 10);
        wazaif.findViewById(R.id.btnPrev).performClick();
        assertShows(wazaif, 9);

        wazaif = openDua(1);
        wazaif.findViewById(R.id.btnPrev).performClick();
        assertShows(wazaif, 1);
        wazaif.findViewById(R.id.btnNext).performClick();
        assertShows(wazaif, 2);
    }

    @Test
    public void backAndHomeReturnToTheListThenClose() {
        DuaOfDay wazaif = openDua(4);
        // The first back returns from reading to the list and restores the list title without
        // finishing; only a second back closes the screen.
        wazaif.onBackPressed();
        assertTrue(wazaif.findViewById(R.id.items_selection_layout).isShown());
        assertEquals(View.GONE, wazaif.findViewById(R.id.read_layout).getVisibility());
        assertEquals("Surah Mulk - Wazaifs", wazaif.getSupportActionBar().getTitle());
        assertFalse(wazaif.isFinishing());
        wazaif.onBackPressed();
        assertTrue(wazaif.isFinishing());

        wazaif = openDua(4);
        // Up behaves like back: first the list, then finish.
        shadowOf(wazaif).clickMenuItem(android.R.id.home);
        assertTrue(wazaif.findViewById(R.id.items_selection_layout).isShown());
        assertFalse(wazaif.isFinishing());
        shadowOf(wazaif).clickMenuItem(android.R.id.home);
        assertTrue(wazaif.isFinishing());
    }

    @Test
    public void benefitsShowsItsTextAndClosesByBackOrHome() {
        Fazilat benefits = open(R.id.btBenefits, Fazilat.class);
        assertEquals(benefits.getString(R.string.benefits_text),
                ((TextView) benefits.findViewById(R.id.tvBenefits)).getText().toString());
        assertTrue(benefits.findViewById(R.id.tvBenefits).isShown());
        shadowOf(benefits).clickMenuItem(android.R.id.home);
        assertTrue(benefits.isFinishing());
        // The first instance is already finishing, so a fresh one is opened to check the back key.
        benefits = open(R.id.btBenefits, Fazilat.class);
        benefits.onBackPressed();
        assertTrue(benefits.isFinishing());
    }
}
