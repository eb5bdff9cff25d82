/*
 * Records the tapped auto-read row in the shared selectedValue; nothing is stored until the save
 * button is pressed.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class AutoReadChoiceListener implements DialogInterface.OnClickListener {
	final OptionClickListener owner;

	AutoReadChoiceListener(OptionClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichItem) {
		owner.settings.selectedValue = whichItem;
	}
}
