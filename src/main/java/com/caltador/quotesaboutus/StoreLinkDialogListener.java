/*
 * Dialog button handler that opens a notice's link. It uses the store link if it has more than one
 * character, otherwise the general link, and shows a toast when no app can open either; the dialog
 * is then dismissed.
 */
package com.caltador.quotesaboutus;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.caltador.quotesaboutus.models.AppNotifyModel;

class StoreLinkDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final AppNotifyModel notifyModel;

    StoreLinkDialogListener(MainActivity mainActivity, AppNotifyModel notifyModel) {
        this.activity = mainActivity;
        this.notifyModel = notifyModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A store link of zero or one character counts as absent, so for example "x" goes
            // straight to the general link.
            if (notifyModel.getNotifyStoreLink().length() > 1) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notifyModel.getNotifyStoreLink())));
            } else {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notifyModel.getNotifyLink())));
                } catch (ActivityNotFoundException anfe2) {
                    Toast.makeText(activity, activity.resources.getString(R.string.t_appstore), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (ActivityNotFoundException anfe) {
            // If no app can handle the store link, the general link is tried next, and the toast
            // appears only when that also fails.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notifyModel.getNotifyLink())));
            } catch (ActivityNotFoundException anfe2) {
                Toast.makeText(activity, activity.resources.getString(R.string.t_appstore), Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}
