/*
 * Builds the sort order picker. It loads the stored order from the database, offers five labelled
 * options, and attaches the select, save and cancel listeners. The select listener updates
 * selectedSort. The save listener compares that value with the order that was loaded.
 */
package com.caltador.quotesaboutus.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltador.quotesaboutus.AppData;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.TrackerName;

public class SortDialog extends AlertDialog.Builder {

    private Context context;
    private AppData appData;

    QuoteDatabase store;
    com.google.android.gms.analytics.Tracker tracker;
    Resources resources;

    /**
     * The index that is currently picked, seeded from the database in the constructor and changed
     * by SortSelectListener.
     */
    int selectedSort = 0;

    public SortDialog(Context context) {
        super(context);
        this.context = context;

        store = QuoteDatabase.getInstance(this.context);
        resources = this.context.getResources();
        appData = (AppData) this.context.getApplicationContext();
        tracker = appData.getTracker(TrackerName.APP_TRACKER);

        // The label order must match the stored sort values: index 0 is Newest and index 4 is Most
        // Shared.
        CharSequence[] sortOptions = {"Newest", "Most Liked", "Most Hated", "Most Favorite", "Most Shared"};
        // pick stays fixed at the loaded order and is handed to the save listener as the baseline,
        // while selectedSort changes with each tap.
        int pick = selectedSort = store.getSortOrder();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogTitle = inflater.inflate(R.layout.custom_dialog_title, null);

        TextView sortTitle = (TextView) dialogTitle.findViewById(R.id.title);
        sortTitle.setText(context.getString(R.string.d_sort));
        setCustomTitle(dialogTitle);

        String save = context.getString(R.string.btn_save);
        String close = context.getString(R.string.btn_close);

        // The dialog opens with the stored order checked.
        setSingleChoiceItems(sortOptions, pick, new SortSelectListener(this));
        setPositiveButton(save, new SortSaveListener(this, pick));
        setNegativeButton(close, new SortCancelListener(this));
    }
}
