/*
 * Holds three int values for a favourite category. Each is read and written through a
 * getFavCategory or setFavCategory method, and all three start at 0.
 */
package com.caltador.quotesaboutus.models;

public class FavCategoryExtras {
    int id;
    int type;
    int offline;

    public int getFavCategoryId() {
        return id;
    }

    public void setFavCategoryId(int id) {
        this.id = id;
    }

    public int getFavCategoryType() {
        return type;
    }

    public void setFavCategoryType(int type) {
        this.type = type;
    }

    public int getFavCategoryOffline() {
        return offline;
    }

    public void setFavCategoryOffline(int offline) {
        this.offline = offline;
    }
}
