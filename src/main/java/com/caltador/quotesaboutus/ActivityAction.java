package com.caltador.quotesaboutus;

import com.google.android.gms.ads.AdRequest;

class ActivityAction implements Runnable {
    final MainActivity activity;
    final int actionId;

    ActivityAction(MainActivity activity, int _actionId) {
        this.activity = activity;
        this.actionId = _actionId;
    }

    @Override
    public void run() {
        switch (actionId) {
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
