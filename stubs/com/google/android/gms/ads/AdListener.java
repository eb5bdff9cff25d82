// Stand-in for Google Play services' com.google.android.gms.ads.AdListener (not the vendor's code):
// the callbacks the app's listeners override, each doing nothing here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
