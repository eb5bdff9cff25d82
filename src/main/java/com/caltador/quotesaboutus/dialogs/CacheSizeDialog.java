/*
 * Builds the cache size picker. It shows the given size labels as single-choice items, with the
 * saved index checked. The select listener records the index the user taps in selectedSize. The
 * save listener then persists that index and reports it.
 */
package com.caltador.quotesaboutus.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;

public class CacheSizeDialog extends AlertDialog.Builder {

    Context context;
    AppData appData;
    QuoteDatabase store;

    /**
     * Index into the sizes array that the constructor seeds and that the select and save listeners
     * share through this field.
     */
    int selectedSize = 0;

    public CacheSizeDialog(Context context, CharSequence[] sizes) {
        super(context);
        this.context = context;

        store = QuoteDatabase.getInstance(this.context);
        appData = (AppData) this.context.getApplicationContext();
        // App setting slot 4 holds the chosen index, and the list opens with that index checked.
        selectedSize = appData.getSetting(4);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_dialog_title, null);

        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(context.getString(R.string.d_cache_size));
        setCustomTitle(view);

        String save = context.getString(R.string.btn_save);
        String close = context.getString(R.string.btn_close);

        // The constructor builds the buttons but does not show the dialog, so the caller still has
        // to create and show it.
        setSingleChoiceItems(sizes, selectedSize, new CacheSizeSelectListener(this));
        setPositiveButton(save, new CacheSizeSaveListener(this, sizes));
        setNegativeButton(close, new CacheSizeCancelListener(this));

    }
}
