/*
 * Pairs a success flag and alert text with one author record. With no setters, only code in the
 * package or reflection can fill it.
 */
package com.caltador.quotesaboutus.models;

public class AuthorInfoResult {
    int _success = 0;
    String _alert = "";
    /**
     * Null until assigned, so getAuthorInfo can return null.
     */
    AuthorInfoModel _data;

    public int getSuccess() {
        return _success;
    }

    public String getAlert() {
        return _alert;
    }

    public AuthorInfoModel getAuthorInfo() {
        return _data;
    }
}
