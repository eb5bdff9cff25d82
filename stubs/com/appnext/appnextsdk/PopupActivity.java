// Stand-in for the Appnext SDK's popup activity (not the vendor's code): the fields the bundled
// appnextsdk files use. No popup is shown, so it has no resources to extract.
package com.appnext.appnextsdk;

import android.app.Activity;

import java.io.IOException;

public class PopupActivity extends Activity {

    static bn noAdsInterface;
    static bo adLoadInterface;
    static PopupCloseCallback popupClosedCallback;
    static AdActionCallback popupClickedCallback;
    static AdEventListener popupOpenedInterface;

    Appnext appnext;

    void unzip(String zipFile, String targetDir) throws IOException {
    }
}
