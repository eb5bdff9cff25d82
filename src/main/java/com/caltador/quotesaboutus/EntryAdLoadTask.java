/*
 * Starts loading the entry interstitial ad on the MainActivity's chosen network, then calls
 * loadInterstitialTimed. Network 0 loads the Google Mobile Ads interstitial with a default
 * AdRequest, and 2 calls appnext.loadAd(). Any other value does nothing.
 */
package com.caltador.quotesaboutus;

import com.google.android.gms.ads.AdRequest;

class EntryAdLoadTask implements Runnable {
    final MainActivity activity;
    final int network;

    EntryAdLoadTask(MainActivity activity, int network) {
        this.activity = activity;
        this.network = network;
    }

    @Override
    public void run() {
        switch (network) {
            case 0:
                AdRequest adRequest = new AdRequest.Builder().build();
                activity.interstitialAdEnter.loadAd(adRequest);
                activity.loadInterstitialTimed();

                break;
            case 2:
                activity.appnext.loadAd();
                activity.loadInterstitialTimed();

                break;
        }
    }
}
