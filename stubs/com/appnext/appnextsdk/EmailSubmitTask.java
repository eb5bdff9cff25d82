// Stand-in for the Appnext SDK's e-mail submission (not the vendor's code): sends nothing.
package com.appnext.appnextsdk;

import android.os.AsyncTask;

class EmailSubmitTask extends AsyncTask<AdInfo, Void, Void> {

    EmailSubmitTask(Appnext appnext) {
    }

    @Override
    protected Void doInBackground(AdInfo... ads) {
        return null;
    }
}
