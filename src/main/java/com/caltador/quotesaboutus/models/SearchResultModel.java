package com.caltador.quotesaboutus.models;

import java.util.ArrayList;

/**
 * Holds a success flag, alert text and three separate lists. Nothing here keeps the lists the same
 * length or in matching order, and all of them are null until assigned.
 */
public class SearchResultModel {
    /**
     * Has no initializer, so it is 0 by default, the same as the explicit 0 in the other result
     * classes.
     */
    int _success;
    String _alert = "";
    ArrayList<String> _content;
    ArrayList<Integer> _id;
    ArrayList<Integer> _count;

    public int getSuccess() {
        return _success;
    }

    public String getAlert() {
        return _alert;
    }

    public ArrayList<String> getListContents() {
        return _content;
    }

    public ArrayList<Integer> getListIds() {
        return _id;
    }

    public ArrayList<Integer> getListCounts() {
        return _count;
    }
}
