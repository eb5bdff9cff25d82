/*
 * Callbacks that ConnectivityReceiver calls when the connection state flips.
 */
package com.caltador.quotesaboutus.services;

public interface ConnectivityListener {
    void onConnected();
    void onDisconnected();
}
