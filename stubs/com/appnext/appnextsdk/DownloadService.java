// Stand-in for the Appnext SDK's download service (not the vendor's code): downloads nothing;
// binding to it gives a DownloadServiceBinder.
package com.appnext.appnextsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadServiceBinder(this);
    }
}
