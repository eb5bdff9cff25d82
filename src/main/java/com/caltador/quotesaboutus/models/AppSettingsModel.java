/*
 * Holds the app's settings and its locally kept counters. The first eight fields mirror
 * RemoteAppSettingsModel with the same defaults, so a fresh instance matches a fresh remote one.
 * The date strings, interAdCounter and the session pair exist only here. updateInterAdParams and
 * updateSessionParams each write a date and its counter in one call, so the two values of a pair
 * change together.
 */
package com.caltador.quotesaboutus.models;

public class AppSettingsModel {
    int settingsCode = 0;
    int bannerAdPosition = 0;
    int bannerAdType = 0;
    /**
     * Starts at 10, unlike the zero defaults around it. This matches interAdEnter in
     * RemoteAppSettingsModel.
     */
    int interAdEnter = 10;
    /**
     * Starts at 150, the same default as in RemoteAppSettingsModel.
     */
    int interAdTimed = 150;
    int interAdType = 0;
    /**
     * Starts at 2. updateInterAdParams never changes it; only setInterAdCount does.
     */
    int interAdCount = 2;
    int forceUpdate = 0;
    /**
     * Both date fields start as the text "00-00-0000". They are plain Strings, so no format is
     * checked.
     */
    String interAdDate = "00-00-0000";
    String settingsDate = "00-00-0000";

    /**
     * Kept apart from interAdCount. Only setInterAdCounter and updateInterAdParams change it.
     */
    int interAdCounter = 0;

    String sessionDate = "00-00-0000";
    int sessionCounter = 0;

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

    public String getInterAdDate() {
        return interAdDate;
    }

    public void setInterAdDate(String date) {
        interAdDate = date;
    }

    public String getSettingsDate() {
        return settingsDate;
    }

    public void setSettingsDate(String date) {
        settingsDate = date;
    }

    /**
     * Writes interAdDate and interAdCounter together and leaves interAdCount alone. For example,
     * calling it with a count of 3 sets interAdCounter to 3, while interAdCount keeps its default
     * of 2.
     */
    public void updateInterAdParams(String date, int count) {
        interAdDate = date;
        interAdCounter = count;
    }

    public int getInterAdCounter() {
        return interAdCounter;
    }

    public void setInterAdCounter(int counter) {
        interAdCounter = counter;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String date) {
        sessionDate = date;
    }

    public int getSessionCounter() {
        return sessionCounter;
    }

    public void setSessionCounter(int counter) {
        sessionCounter = counter;
    }

    /**
     * Replaces sessionDate and sessionCounter in one step. Neither value is checked, so a count of
     * 0 or a negative count is stored as given.
     */
    public void updateSessionParams(String date, int count) {
        sessionDate = date;
        sessionCounter = count;
    }
}
