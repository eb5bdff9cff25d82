/*
 * Back button handler for SettingsActivity that runs the activity's normal back handling and sends
 * no analytics event.
 */
package com.caltador.quotesaboutus;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener{

    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        activity.onBackPressed();
    }
}
