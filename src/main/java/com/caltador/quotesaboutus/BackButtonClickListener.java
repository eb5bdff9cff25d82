/*
 * Handles the action-bar back button. It runs the activity's normal back handling, then sends an
 * analytics event labelled as an action-bar back press.
 */
package com.caltador.quotesaboutus;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    BackButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
        activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(activity.getString(R.string.EC_AB_EVENTS))
                .setAction(activity.getString(R.string.EA_BUTTON_PRESS))
                .setLabel(activity.getString(R.string.EL_AC_BACK))
                .build()
        );
    }
}
