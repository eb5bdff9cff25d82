/*
 * Builds a help dialog with a custom title view inflated from the shared title layout and a single
 * close button. The constructor only configures the builder; the caller creates and shows it.
 */
package com.caltador.quotesaboutus.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltador.quotesaboutus.R;

public class HelpDialog extends AlertDialog.Builder {

    private Context context;
    private Resources resources;

    public HelpDialog(Context context) {
        super(context);
        this.context = context;
        this.resources = this.context.getResources();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_dialog_title, null);

        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(resources.getString(R.string.d_help));
        // The same custom_dialog_title layout is used by the other dialogs, so all of them share
        // one title style.
        setCustomTitle(view);

        this.setMessage("");

        String btnClose = this.context.getString(R.string.btn_close);
        // The negative button is the only button, so closing is the only action.
        setNegativeButton(btnClose, new HelpCloseListener(this));
    }
}
