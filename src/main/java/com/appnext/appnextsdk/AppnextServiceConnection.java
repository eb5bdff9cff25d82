/*
 * Service connection that stores the bound download service on its owner when binding succeeds and
 * resets it to null on disconnect, so a null field means no service is currently bound.
 */
package com.appnext.appnextsdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class AppnextServiceConnection implements ServiceConnection {
    
    final Appnext appnext;
    
    AppnextServiceConnection(Appnext appnext) {
        this.appnext = appnext;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The binder must be a DownloadServiceBinder; any other binder type throws
        // ClassCastException here.
        appnext.downloadService = ((DownloadServiceBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
         appnext.downloadService= null;
    }
}
