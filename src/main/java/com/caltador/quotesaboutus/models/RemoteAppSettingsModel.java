/*
 * Holds the settings fields that AppSettingsModel also has, with the same defaults but no local
 * dates or counters. Each getter and setter reads or writes its one field unchanged. The non-zero
 * defaults are interAdEnter, interAdTimed and interAdCount; every other int starts at 0.
 */
package com.caltador.quotesaboutus.models;

public class RemoteAppSettingsModel {
    int settingsCode = 0;
    int bannerAdPosition = 0;
    int bannerAdType = 0;
    /**
     * Starts at 10, matching AppSettingsModel.
     */
    int interAdEnter = 10;
    /**
     * Starts at 150, matching AppSettingsModel.
     */
    int interAdTimed = 150;
    int interAdType = 0;
    /**
     * Starts at 2, matching AppSettingsModel.
     */
    int interAdCount = 2;
    /**
     * Starts at 0 like the other type and code fields, and the setter stores any int.
     */
    int forceUpdate = 0;

    public int getSettingsCode() {
        return settingsCode;
    }

    public void setSettingsCode(int code) {
        settingsCode = code;
    }

    public int getBannerAdPosition() {
        return bannerAdPosition;
    }

    public void setBannerAdPosition(int position) {
        bannerAdPosition = position;
    }

    public int getBannerAdType() {
        return bannerAdType;
    }

    public void setBannerAdType(int type) {
        bannerAdType = type;
    }

    public int getInterAdEnter() {
        return interAdEnter;
    }

    public void setInterAdEnter(int enter) {
        interAdEnter = enter;
    }

    public int getInterAdTimed() {
        return interAdTimed;
    }

    public void setInterAdTimed(int timed) {
        interAdTimed = timed;
    }

    public int getInterAdType() {
        return interAdType;
    }

    public void setInterAdType(int type) {
        interAdType = type;
    }

    public int getInterAdCount() {
        return interAdCount;
    }

    public void setInterAdCount(int count) {
        interAdCount = count;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int code) {
        forceUpdate = code;
    }
}
