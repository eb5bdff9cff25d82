// Stand-in for Google Play services' com.google.android.gms.ads.AdRequest (not the vendor's code):
// an empty request, and the error codes an ad listener is given.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Answers a load as a network with no ad to fill would: onAdFailedToLoad(NO_FILL) on the main thread. */
    static void answerNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
