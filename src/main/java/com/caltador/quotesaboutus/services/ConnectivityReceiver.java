/*
 * Tracks whether the device has a network connection and mirrors it into AppData's connected flag
 * after every check. It calls the optional ConnectivityListener only when the state actually
 * changes. The constructor and registerReceiver poll the active network. After registration,
 * CONNECTIVITY_ACTION broadcasts update the state from their no-connectivity extra.
 */
package com.caltador.quotesaboutus.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caltador.quotesaboutus.AppData;

public class ConnectivityReceiver extends BroadcastReceiver {
    private final ConnectivityManager connectivityManager;
    private boolean connected = false;
    private ConnectivityListener listener;
    private AppData appData;

    public ConnectivityReceiver(Context context) {
        appData = (AppData) context.getApplicationContext();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The state starts false, so on a connected device it flips to true here, before any
        // listener can be set.
        updateConnectionState();
    }

    private void updateConnectionState() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            if(!connected) {
                connected = true;
                if(listener != null) listener.onConnected();
            }
        } else {
            if(connected) {
                connected = false;
                if(listener != null) listener.onDisconnected();
            }
        }
        appData.setConnected(connected);
    }

    public void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, intentFilter);
        // Polling again after registering catches changes made between construction and
        // registration.
        updateConnectionState();
    }

    public void setListener(ConnectivityListener listener){
        this.listener = listener;
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only transitions reach the listener; repeated broadcasts with the same state just
        // rewrite the AppData flag.
        if(connected && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            connected = false;
            if(listener != null) listener.onDisconnected();
        } else if(!connected && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            connected = true;
            if(listener != null) listener.onConnected();
        }
        appData.setConnected(this.connected);
    }
}
