/*
 * Ad listener for the entry interstitial. On load it sets adEnterShown and shows the ad; on
 * failure it may request one more entry load.
 */
package com.caltador.quotesaboutus;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialLoadListener extends AdListener {

    final MainActivity activity;
    final boolean retryOnFail;

    InterstitialLoadListener(MainActivity activity, boolean retryOnFail) {
        this.activity = activity;
        this.retryOnFail = retryOnFail;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.interstitialAdEnter.isLoaded()) {
            // The flag is set before show() is called.
            activity.adEnterShown = true;
            activity.interstitialAdEnter.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // The retry runs only when this listener was built with retryOnFail, and never for error
        // code 2.
        if (retryOnFail) {
            if (errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR) {
                activity.loadInterstitialEnter(false);
            }
        }
    }
}
