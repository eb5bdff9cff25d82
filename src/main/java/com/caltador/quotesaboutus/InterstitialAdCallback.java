/*
 * Ad listener for the timed interstitial. Once an ad loads, it is shown if ready, and the next
 * timed load is scheduled from the count and timing in the app settings.
 */
package com.caltador.quotesaboutus;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialAdCallback extends AdListener {

    final MainActivity activity;

    InterstitialAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.interstitialAdTimed.isLoaded()) {
            activity.interstitialAdTimed.show();
        }
        activity.scheduleInterstitial(activity.appSettingsModel.getInterAdCount(), activity.appSettingsModel.getInterAdTimed());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // A network error stops the chain, so nothing is reloaded or rescheduled. Any other error
        // loads the entry interstitial with false and reschedules the timed one.
        if (errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR) {
            activity.loadInterstitialEnter(false);
            activity.scheduleInterstitial(activity.appSettingsModel.getInterAdCount(), activity.appSettingsModel.getInterAdTimed());
        }
    }
}
