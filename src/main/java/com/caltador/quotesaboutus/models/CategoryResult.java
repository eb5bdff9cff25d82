/*
 * Wraps a success flag, alert text and a list of categories. It has no setters.
 */
package com.caltador.quotesaboutus.models;

import java.util.ArrayList;

public class CategoryResult {
    int _success = 0;
    String _alert = "";
    /**
     * Null until assigned. getCategoryList hands back this same list, not a copy.
     */
    ArrayList<CategoryModel> _data;

    public int getSuccess() {
        return _success;
    }

    public String getAlert() {
        return _alert;
    }

    public ArrayList<CategoryModel> getCategoryList() {
        return _data;
    }
}
