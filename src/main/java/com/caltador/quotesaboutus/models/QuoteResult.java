/*
 * Wraps a success flag, alert text and a list of quotes. It has no setters, so code in the package
 * or reflection fills it.
 */
package com.caltador.quotesaboutus.models;

import java.util.ArrayList;

public class QuoteResult {
    int _success = 0;
    String _alert = "";
    /**
     * Null until assigned, so check it before iterating.
     */
    ArrayList<QuoteModel> _data;

    public int getSuccess() {
        return _success;
    }

    public String getAlert() {
        return _alert;
    }

    public ArrayList<QuoteModel> getQuotes() {
        return _data;
    }
}
