/*
 * Implements bo so that its a() callback sets adEnterShown on the given MainActivity to true.
 */
package com.caltador.quotesaboutus;

import com.appnext.appnextsdk.bo;

class AppnextLoadedListener implements bo {

    final MainActivity activity;

    AppnextLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.adEnterShown = true;
    }
}
