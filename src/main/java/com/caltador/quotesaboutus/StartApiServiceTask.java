/*
 * Starts APIService from the given MainActivity with request_type 500 as its only extra. The
 * meaning of that request code is decided by the service.
 */
package com.caltador.quotesaboutus;

import android.content.Intent;

import com.caltador.quotesaboutus.services.APIService;

class StartApiServiceTask implements Runnable {
    final MainActivity activity;

    StartApiServiceTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent serviceIntent = new Intent(activity, APIService.class);
        serviceIntent.putExtra("request_type", 500);
        activity.startService(serviceIntent);
    }
}
