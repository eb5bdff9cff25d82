/*
 * Builder that sets a custom title view from the shared title layout on request.
 */
package com.caltador.quotesaboutus.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltador.quotesaboutus.R;

public class TitleDialog extends AlertDialog.Builder {

    private Context context;

    public TitleDialog(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * This only sets the custom title view on the builder; nothing is displayed until the caller
     * creates and shows the dialog.
     */
    public void showTitle(String title) {

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.custom_dialog_title, null);

        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(title);

        this.setCustomTitle(view);
    }
}
