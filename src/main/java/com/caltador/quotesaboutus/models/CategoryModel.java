/*
 * Holds one category entry. putCategory fills all five fields in one call, and the single setters
 * change one field each. The Strings start empty and the ints start at 0.
 */
package com.caltador.quotesaboutus.models;

public class CategoryModel {
    int itemId = 0;
    String itemTitle = "";
    /**
     * A stored value only; nothing here derives it from other data.
     */
    int itemCount = 0;
    String itemInfo = "";
    int itemImage = 0;

    /**
     * Overwrites every field at once. Any field the caller has no value for is still replaced, so
     * pass the old value to keep it. Title and info are stored even if null.
     */
    public void putCategory(int id, String title, int count, String info, int image) {
        this.itemId = id;
        this.itemTitle = title;
        this.itemCount = count;
        this.itemInfo = info;
        this.itemImage = image;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

    public int getItemImage() {
        return itemImage;
    }

    public void setItemImage(int itemImage) {
        this.itemImage = itemImage;
    }

}
