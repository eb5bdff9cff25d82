// Stand-in for the Appnext SDK's impression report (not the vendor's code): reports nothing.
package com.appnext.appnextsdk;

import android.os.AsyncTask;

class ImpressionTask extends AsyncTask<Void, Void, Void> {

    ImpressionTask(Appnext appnext) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
