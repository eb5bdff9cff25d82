/*
 * Declares the two constants APP_TRACKER and GLOBAL_TRACKER; the comma after the last one is
 * allowed in Java.
 */
package com.caltador.quotesaboutus.models;

public enum TrackerName {
    APP_TRACKER,
    GLOBAL_TRACKER,
}
