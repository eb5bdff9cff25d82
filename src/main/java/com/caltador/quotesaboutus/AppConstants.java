/*
 * Lookup tables that AppData reads by numeric id: font sizes, font asset names, cache-size steps
 * and section names. Entries are found by position, so reordering an array changes what a given id
 * selects.
 */
package com.caltador.quotesaboutus;

public class AppConstants {
    /**
     * AppData.getFontSize indexes this array by font id, so valid ids are 0 to 12.
     */
    public static final int[] FONT_SIZES = {12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36};
    /**
     * Cache-size steps in MiB, looked up by step id through AppData.getStepSize.
     */
    public static final int[] CACHE_SIZE_STEPS = {10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100};

    /**
     * Font asset names looked up by AppData.getFontFileName, so valid ids are 0 to 7.
     */
    public static final String[] FONT_FILES = {
            "Roboto-Light.ttf",
            "Roboto-Medium.ttf",
            "Roboto-Bold.ttf",
            "Merriweather-Bold.ttf",
            "GreatVibes-Regular.ttf",
            "Playball-Regular.ttf",
            "Pompiere-Regular.ttf",
            "Yesteryear-Regular.ttf"
    };

    /**
     * AppData.getSectionName maps ids 0 to 6 to these names.
     */
    public static final String[] SECTIONS = {
            "home",
            "author",
            "topic",
            "nationality",
            "profession",
            "proverb",
            "origin"
    };

    /**
     * The first six entries match SECTIONS; "favorites" and "myquotes" take the place of "origin".
     */
    public static final String[] SECTIONS_WITH_FAVORITES = {
            "home",
            "author",
            "topic",
            "nationality",
            "profession",
            "proverb",
            "favorites",
            "myquotes"
    };
}
