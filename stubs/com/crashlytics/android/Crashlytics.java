// Stand-in for the Crashlytics SDK's com.crashlytics.android.Crashlytics (not the vendor's code):
// start does nothing; no crash reports are collected or sent.
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

    public static void start(Context context) {
    }
}
