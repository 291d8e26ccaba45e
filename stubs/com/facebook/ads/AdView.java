// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a plain empty View
// that can be added to a banner container; no ad ever loads into it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
