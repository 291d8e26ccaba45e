package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.content.Context;
import android.os.Bundle;

import b.g.a.c_2;
import b.g.a.h;
import b.g.a.l;

public class PageAdapter extends l {

    public PageAdapter(h fm, Context context) {
        super(fm);

    }

    @Override
    public c_2 m(int position) {
        // Create a new fragment and supply the page number to the fragment.
        c_2 fragment = new PageFragment();
        Bundle args = new Bundle();
        // Pages are numbered from 1, so positions 0 to 8 become 1 to 9, the range PageFragment
        // handles.
        args.putInt("current_page", position + 1);
        fragment.W0(args);
        return fragment;
    }

    @Override
    public int c() {
        // Must match the nine page numbers PageFragment maps to images.
        return 9;
    }


}
