// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a plain empty view
// that can be added to a banner container. No ad ever loads into it, so it takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    /**
     * Ignores placementId and adSize, which the SDK's AdView uses.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
