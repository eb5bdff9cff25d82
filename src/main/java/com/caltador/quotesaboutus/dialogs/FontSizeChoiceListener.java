/*
 * Records the tapped font-size row index, not the size itself, in the shared selectedValue until
 * save.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class FontSizeChoiceListener implements DialogInterface.OnClickListener {
	final OptionClickListener owner;

	FontSizeChoiceListener(OptionClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichItem) {
		owner.settings.selectedValue = whichItem;
	}
}
