/*
 * Wraps a success flag and alert text with a settings object and a notification object. It has no
 * setters, and either object may be null if it was never assigned.
 */
package com.caltador.quotesaboutus.models;

public class RemoteAppSettingsResult {

    int _success = 0;
    String _alert = "";
    RemoteAppSettingsModel _settings;
    AppNotifyModel _notify;

    public int getSuccess() {
        return _success;
    }

    public String getAlert() {
        return _alert;
    }

    public RemoteAppSettingsModel getRemoteAppSettings() {
        return _settings;
    }

    public AppNotifyModel getAppNotify() {
        return _notify;
    }
}
