/*
 * Records the tapped share-format row in the shared selectedValue; nothing is stored until the
 * save button is pressed.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class ShareChoiceListener implements DialogInterface.OnClickListener {
	final OptionClickListener owner;

	ShareChoiceListener(OptionClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichItem) {
		owner.settings.selectedValue = whichItem;
	}
}
