package com.caltador.quotesaboutus;

import com.appnext.appnextsdk.bn;

class AppnextNoAdsListener implements bn {

    final MainActivity activity;
    final boolean reloadOnNoAds;

    AppnextNoAdsListener(MainActivity activity, boolean reloadOnNoAds) {
        this.activity = activity;
        this.reloadOnNoAds = reloadOnNoAds;
    }

    @Override
    public void a() {
        // The reload passes false, so a second "no ads" answer does not chain another load.
        if (reloadOnNoAds) {
            // Call Interstitial Ad
            activity.loadAppnextAd(false);
        }
    }
}
