/*
 * Holds one notification record as plain fields, each with a getter and setter that store the
 * value as given, with no checks. Null strings are accepted.
 */
package com.caltador.quotesaboutus.models;

public class AppNotifyModel {
    /**
     * The only field given an explicit start value. The String fields stay null and notifyType
     * stays 0 until their setters run, so code reading the title, message, links or button text of
     * an untouched instance gets null.
     */
    int notifyCode = 0;
    String notifyTitle;
    String notifyMessage;
    String notifyLink;
    String notifyButton;
    String notifyStoreLink;
    int notifyType;

    public int getNotifyCode() {
        return notifyCode;
    }

    public void setNotifyCode(int code) {
        this.notifyCode = code;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String title) {
        this.notifyTitle = title;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }

    public void setNotifyMessage(String message) {
        this.notifyMessage = message;
    }

    public String getNotifyLink() {
        return notifyLink;
    }

    public void setNotifyLink(String link) {
        this.notifyLink = link;
    }

    public String getNotifyButton() {
        return notifyButton;
    }

    public void setNotifyButton(String button) {
        this.notifyButton = button;
    }

    public String getNotifyStoreLink() {
        return notifyStoreLink;
    }

    public void setNotifyStoreLink(String link) {
        this.notifyStoreLink = link;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int type) {
        this.notifyType = type;
    }
}
