// Stand-in for the Appnext SDK's ad loader state (not the vendor's code): the members LoadTask
// uses. It loads nothing and reaches no network.
package com.appnext.appnextsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import org.apache.http.client.CookieStore;
import org.apache.http.protocol.HttpContext;

class AdLoader {

    interface CookieStorage {
        void saveCookies(CookieStore cookieStore);
    }

    interface Callback {
        void onAdFailed();

        void onAdLoaded();

        void onThumbnailUrl(String url);
    }

    boolean firstRequest;
    boolean ready;
    String embedId;
    Context context;
    HttpContext httpContext;
    CookieStore cookieStore;
    CookieStorage cookieStorage;
    Callback callback;
    AdInfo loadedAd;
    Handler handler;
    Runnable cleanupRunnable;

    String getEncodedDeviceInfo() {
        return "";
    }

    boolean isPackageInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    boolean isDownloadServiceAvailable() {
        return false;
    }

    void loadBitmap(String url) {
    }

    void startLoading(String embedId) {
    }
}
