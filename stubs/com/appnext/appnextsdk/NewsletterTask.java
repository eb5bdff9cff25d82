// Stand-in for the Appnext SDK's newsletter sign-up (not the vendor's code): sends nothing.
package com.appnext.appnextsdk;

import android.os.AsyncTask;

class NewsletterTask extends AsyncTask<Void, Void, Void> {

    NewsletterTask(Appnext appnext, AdInfo ad) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
