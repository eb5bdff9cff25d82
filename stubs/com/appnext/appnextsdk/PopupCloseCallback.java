// Stand-in for the Appnext SDK's popup-closed callback (not the vendor's code).
package com.appnext.appnextsdk;

public interface PopupCloseCallback {
    void onPopupClosed();
}
