package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

/**
 * Records Show (0) or Hide (1) without saving; the positive button saves it.
 */
class PaginationChoiceListener implements DialogInterface.OnClickListener {
	final OptionClickListener owner;

	PaginationChoiceListener(OptionClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichItem) {
		owner.settings.selectedValue = whichItem;
	}
}
