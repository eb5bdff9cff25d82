// Stand-in for Google Play services' com.google.android.gms.ads.InterstitialAd (not the vendor's code):
// every load is answered as an ad network with no ad to fill would answer, with
// onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread; so no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
