// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a banner that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing and never throws when size or unit id are unset, unlike the SDK's loadAd.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
