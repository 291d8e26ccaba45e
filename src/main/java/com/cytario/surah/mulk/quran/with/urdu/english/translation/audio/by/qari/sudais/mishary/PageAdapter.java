/*
 * Supplies a fixed set of nine pager pages, each a new PageFragment that receives its one-based
 * page number in its arguments bundle.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PageAdapter extends FragmentPagerAdapter {

    public PageAdapter(FragmentManager fm, Context context) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        // Create a new fragment and supply the page number to the fragment.
        Fragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // Positions run 0 to 8, so pages are numbered 1 to 9. For example, position 0 becomes page
        // 1, which PageFragment shows as pg9.
        args.putInt("current_page", position + 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 9;
    }


}
