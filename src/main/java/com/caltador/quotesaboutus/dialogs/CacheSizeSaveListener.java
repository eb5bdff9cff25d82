/*
 * Saves the cache size chosen in CacheSizeDialog. It writes the index to the database and to app
 * setting slot 4, then shows a toast naming the chosen label.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;

class CacheSizeSaveListener implements DialogInterface.OnClickListener {

    final CacheSizeDialog dialog;
    final CharSequence[] sizes;

    CacheSizeSaveListener(CacheSizeDialog dialog, CharSequence[] sizes) {
        this.dialog = dialog;
        this.sizes = sizes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Storing the index in setting slot 4 as well means the next CacheSizeDialog opens with
        // this index checked.
        this.dialog.store.updateSettingInt("cacheSize", this.dialog.selectedSize);
        this.dialog.appData.setSetting(4, this.dialog.selectedSize);
        // The toast appends the label at the chosen index; with index 2 it shows sizes[2].
        Toast.makeText(this.dialog.context,
                this.dialog.context.getResources().getString(R.string.t_cache_size) + this.sizes[this.dialog.selectedSize],
                Toast.LENGTH_SHORT).show();

        dialog.cancel();
    }
}
