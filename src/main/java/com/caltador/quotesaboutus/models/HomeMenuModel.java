/*
 * Holds an icon number and a title for one menu entry.
 */
package com.caltador.quotesaboutus.models;

public class HomeMenuModel {
    public int icon;
    public String title;

    /**
     * Leaves icon at 0 and title null.
     */
    public HomeMenuModel() {

    }

    public HomeMenuModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
