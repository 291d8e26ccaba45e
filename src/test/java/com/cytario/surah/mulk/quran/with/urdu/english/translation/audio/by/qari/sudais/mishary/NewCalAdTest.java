/*
 * Tests the promotion screen NewCalAd, which reads the pageAd key from the AlMulk preferences and
 * chooses its title, image and store link from it. The image and the Download button must open the
 * same link. Tests either write the key directly and start the screen, or tap a button that writes
 * it and follow the resulting intent. They also check that back and Up close the screen.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewCalAdTest {
    /**
     * The shared package prefix, so each table row lists only the rest of the package.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.cytario.";

    static NewCalAd start(Intent intent) {
        assertEquals(NewCalAd.class.getName(), intent.getComponent().getClassName());
        // Building from the given intent keeps whatever extras the caller put in it.
        return Robolectric.buildActivity(NewCalAd.class, intent).setup().get();
    }

    static NewCalAd show(String key) {
        Context app = RuntimeEnvironment.getApplication();
        // commit finishes the write before the activity is built, so onCreate sees the new key;
        // each call replaces the previous key.
        app.getSharedPreferences("AlMulk", Context.MODE_PRIVATE).edit().putString("pageAd", key).commit();
        return start(new Intent(app, NewCalAd.class));
    }

    static int image(NewCalAd page) {
        // Compares by the resource id the drawable was created from, not by pixels.
        return shadowOf(((ImageView) page.findViewById(R.id.ivCalAd)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the image and Download, and checks that both open the same store page, which it returns. */
    static String storePage(NewCalAd page) {
        // Popping the started intent right after each click ties each intent to the view that
        // started it.
        page.findViewById(R.id.ivCalAd).performClick();
        Intent fromImage = shadowOf(page).getNextStartedActivity();
        page.findViewById(R.id.btnDownload).performClick();
        Intent fromDownload = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fromImage.getAction());
        assertEquals(fromImage.getDataString(), fromDownload.getDataString());
        return fromImage.getDataString();
    }

    @Test
    public void homeButtonsOpenTheirPromotionAndItsStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On home, btYaseen leads to the Manzil promotion and btWaqiah to the Saudi calendar one;
        // the test pins these pairings.
        main.findViewById(R.id.btYaseen).performClick();
        NewCalAd page = start(shadowOf(main).getNextStartedActivity());
        assertEquals("Download Manzil Dua", page.getSupportActionBar().getTitle());
        assertEquals(R.drawable.manzil_nn, image(page));
        assertEquals(STORE + "islam.manzil", storePage(page));
        // Back finishes this page; the second page checks that Up does the same.
        page.onBackPressed();
        assertTrue(page.isFinishing());

        main.findViewById(R.id.btWaqiah).performClick();
        page = start(shadowOf(main).getNextStartedActivity());
        assertEquals("Saudi Calendar 2022", page.getSupportActionBar().getTitle());
        assertEquals(R.drawable.saudi_banner, image(page));
        assertEquals(STORE + "urdu.calendar.islamic.saudi.english.calendar", storePage(page));
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachKeyHasItsTitleImageAndStorePage() {
        // Columns: key, exact title, image, and package after the prefix; titles must match
        // character for character, so the Waqiah title keeps its trailing space.
        Object[][] keys = {
                {"yaseen", "Download Surah Yaseen", R.drawable.yaseen_nn, "surah.yaseen.quran.urdu.english.audio"},
                {"rahman", "Download Surah Rahman", R.drawable.rahman_nn, "surah.rahman.quran.urdu.english.audio.qari.basit.sudais.mishary"},
                {"mulk", "Download Surah Mulk", R.drawable.mulk_nn, "surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary"},
                {"baqarah", "Download Surah Baqarah", R.drawable.baqarah_nn, "surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary"},
                {"muzammil", "Download Surah Muzammil", R.drawable.muzammil_nn, "surah.muzammil.quran.urdu.english.translation.audio.by.qari.basit.sudais"},
                {"waqiah", "Download Surah Waqiah ", R.drawable.waqiah_nn, "surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy"},
                {"para1", "Download Para 1", R.drawable.para1_nn, "para1.quran.urdu.english.audio"},
                {"para30", "Download Para 30", R.drawable.para30_nn, "para.a30.juz.amma.quran.urdu.english.translation.audio.by.qari.basit.sudais"},
                {"kahf", "Download Surah Kahf", R.drawable.kahf_nn, "surah.kahf.quran.urdu.english.audio"},
                {"quran", "Download Full Quran Pak", R.drawable.quran_nn, "holyquran.sharif.free.quran.majeed"},
                {"noorani", "Download Noorani Qaida", R.drawable.noorani_nn, "noorani.qaida.audio.quran"},
                {"darood", "150+ Darood-e-Pak Book", R.drawable.darood_ad, "darood.shareef.taj.tanjeena.ibrahimi.lakhi.muqadas.akbar.urdu.english.audio.mp3"},
                {"earn", "Earn Money Online", R.drawable.earn_ad, "easywaystoearnmoney"},
        };
        for (Object[] key : keys) {
            // Each row writes its key and starts a new screen, so rows do not affect one another.
            NewCalAd page = show((String) key[0]);
            assertEquals(key[1], page.getSupportActionBar().getTitle());
            assertEquals(key[2], image(page));
            assertEquals(STORE + key[3], storePage(page));
        }
    }

    @Test
    public void keyWithNoBranchKeepsTheLayoutImage() {
        // A key that matches no branch changes nothing, so the image stays as the layout set it,
        // mulk_logo.
        assertEquals(R.drawable.mulk_logo, image(show("unknown")));
    }

    @Test
    public void moreAppsButtonsStoreTheirKeyAndOpenThePromotion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btMoreApps).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // More Apps leads to the Quran screen, whose buttons each store a key and open the
        // promotion screen.
        assertEquals(Quran.class.getName(), intent.getComponent().getClassName());
        Quran quran = Robolectric.buildActivity(Quran.class, intent).setup().get();
        assertEquals("Read Quran", quran.getSupportActionBar().getTitle());
        Object[][] buttons = {{R.id.ivYaseen, "yaseen"}, {R.id.ivRahman, "rahman"}, {R.id.ivMulk, "mulk"},
                {R.id.ivBaqarah, "baqarah"}, {R.id.ivMuzammil, "muzammil"}, {R.id.ivWaqiah, "waqiah"},
                {R.id.ivManzil, "manzil"}, {R.id.ivKahf, "kahf"}, {R.id.ivPara1, "para1"}, {R.id.ivPara30, "para30"},
                {R.id.btnFullQuran, "quran"}, {R.id.btnNoorani, "noorani"}};
        for (Object[] button : buttons) {
            quran.findViewById((int) button[0]).performClick();
            assertEquals(NewCalAd.class.getName(), shadowOf(quran).getNextStartedActivity().getComponent().getClassName());
            // The key is checked after every click because each click overwrites the one before.
            assertEquals(button[1], quran.prefs.getString("pageAd", ""));
        }
        quran.onBackPressed();
        assertTrue(quran.isFinishing());
    }
}
