// Stand-in for Google Play services' com.google.android.gms.ads.AdSize (not the vendor's code):
// the two banner sizes the app picks from.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
