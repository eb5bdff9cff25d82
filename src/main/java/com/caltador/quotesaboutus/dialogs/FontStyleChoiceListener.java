/*
 * Records the tapped font-style row in the shared selectedValue; nothing is stored until the save
 * button is pressed.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class FontStyleChoiceListener implements DialogInterface.OnClickListener {
	final OptionClickListener owner;

	FontStyleChoiceListener(OptionClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichItem) {
		owner.settings.selectedValue = whichItem;
	}
}
