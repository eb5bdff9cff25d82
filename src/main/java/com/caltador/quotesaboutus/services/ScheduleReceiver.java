package com.caltador.quotesaboutus.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caltador.quotesaboutus.AppData;

/**
 * Alarm-driven trigger for the daily quote notification. It is skipped once while AppData reports a
 * notification was already made, which clears that report.
 */
public class ScheduleReceiver extends BroadcastReceiver {
    private AppData appData;

    /**
     * Returns false when there is no active network, including when getActiveNetworkInfo returns
     * null.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        appData = (AppData) context.getApplicationContext();
        Intent service = new Intent(context, APIService.class);
        if(!appData.getNotified()){
            // 1001 fetches the quote of the day online, 1000 uses the stored one
            if (isNetworkAvailable(context))
                service.putExtra("request_type", 1001);
            else
                service.putExtra("request_type", 1000);
            context.startService(service);
        } else
            appData.setNotified(false);
    }
}
