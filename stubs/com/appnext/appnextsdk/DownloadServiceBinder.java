// Stand-in for the Appnext SDK's download service binder (not the vendor's code).
package com.appnext.appnextsdk;

import android.os.Binder;

class DownloadServiceBinder extends Binder {

    private final DownloadService service;

    DownloadServiceBinder(DownloadService service) {
        this.service = service;
    }

    DownloadService getService() {
        return service;
    }
}
