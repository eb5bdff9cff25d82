package com.caltador.quotesaboutus;

import com.appnext.appnextsdk.bn;

class AppnextCloseListener implements bn {

    final MainActivity activity;
    final boolean showOnClose;

    AppnextCloseListener(MainActivity activity, boolean showOnClose) {
        this.activity = activity;
        this.showOnClose = showOnClose;
    }

    @Override
    public void a() {
        // The reload passes false, so closing that ad does not chain another load.
        if (showOnClose) {
            // Call Interstitial Ad
            activity.loadAppnextAd(false);
        }
    }
}
