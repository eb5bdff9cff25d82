/*
 * When the broadcast action is BOOT_COMPLETED, gets the daily alarm scheduled again through
 * AppData, using the notification settings read from QuoteDatabase.
 */
package com.caltador.quotesaboutus.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.data.QuoteDatabase;

/**
 * On boot completion, schedules the daily alarm again from the stored notification settings.
 */
public class BootReceiver extends BroadcastReceiver {
    private AppData appData;
    private QuoteDatabase dataStore;

    @Override
    public void onReceive(Context context, Intent intent) {
        dataStore = QuoteDatabase.getInstance(context);
        appData = (AppData) context.getApplicationContext();
        // A null action would throw here, because equals is called on the intent's action.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
            appData.scheduleDailyAlarm(dataStore.getNotificationSettings());
        // The database is closed on every call, whatever the action was.
        dataStore.closeDatabase();
    }
}
