/*
 * Runnable that starts loading a new timed interstitial with a default ad request and shows a
 * toast with the interstitial date, the counter and the maximum.
 */
package com.caltador.quotesaboutus;

import com.google.android.gms.ads.AdRequest;

class InterstitialStatusUpdater implements Runnable {

    final MainActivity activity;
    final int interAdMax;

    InterstitialStatusUpdater(MainActivity activity, int interAdMax) {
        this.activity = activity;
        this.interAdMax = interAdMax;
    }

    @Override
    public void run() {
        AdRequest adRequest = new AdRequest.Builder().build();
        activity.interstitialAdTimed.loadAd(adRequest);
        // For example, date D, counter 2 and maximum 5 show as "D - 2/5".
        activity.appData.showToast(activity.appSettingsModel.getInterAdDate() + " - " + activity.appSettingsModel.getInterAdCounter() + "/" + interAdMax);
    }
}
