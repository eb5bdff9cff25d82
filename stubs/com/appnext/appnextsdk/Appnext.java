// Stand-in for the Appnext SDK's com.appnext.appnextsdk.Appnext (not the vendor's code): the members
// the bundled appnextsdk files and MainActivity use. No ad network is reached: loadAd() reports
// "no ads" to the no-ads interface on the main thread; the popup members do nothing.
package com.appnext.appnextsdk;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Appnext {

    interface CloseListener {
        void onClose();
    }

    class DownloadReceiver extends ResultReceiver {
        DownloadReceiver(Handler handler) {
            super(handler);
        }
    }

    static String deviceId;

    Context context;
    String baseUrl;
    AdInfo currentAd;
    List<AdInfo> ads = new ArrayList<AdInfo>();
    int adIndex;
    boolean animating;
    Object activeDialog;
    CloseListener closeListener;
    Object adLayout;
    Object pendingState;
    Handler handler;
    Runnable clickTimeoutRunnable;
    DownloadService downloadService;
    ServiceConnection downloadConnection;
    DownloadReceiver downloadReceiver;
    View downloadProgress, webContainer;
    WebView webView;
    TextView sendButton;
    View overlayView, iconView, titleView, descriptionView;
    Animation overlayAnimation, overlayShowAnimation, overlayHideAnimation, contentAnimation, fadeInAnimation;

    private String appId;
    private bo adLoadInterface;
    private bn noAdsInterface;

    public Appnext(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    Appnext(Context context, String variant) {
        this(context);
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    /**
     * The listener is kept but never called in this stub because no ad ever loads, while the SDK
     * calls it once an ad has loaded.
     */
    public void setAdLoadInterface(bo adLoadInterface) {
        this.adLoadInterface = adLoadInterface;
    }

    public void setNoAdsInterface(bn noAdsInterface) {
        this.noAdsInterface = noAdsInterface;
    }

    public void loadAd() {
        // Posted rather than called at once, so loadAd returns before the no-ads callback runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noAdsInterface != null) {
                    noAdsInterface.a();
                }
            }
        });
    }

    void setPopupClickedCallback(AdActionCallback callback) {
    }

    void setPopupOpenedInterface(AdEventListener callback) {
    }

    void setPopupClosedCallback(PopupCloseCallback callback) {
    }

    void closeAd() {
    }

    void close() {
    }

    void afterAnimation() {
    }

    void showCurrentAd() {
    }

    void onAllAdsShown() {
    }

    void onDownloadStarting() {
    }

    void openMarket(String url) {
    }

    boolean canDownloadApk() {
        return false;
    }

    String getDevice() {
        return "";
    }

    String getMacAddress(String interfaceName) {
        return "";
    }
}
