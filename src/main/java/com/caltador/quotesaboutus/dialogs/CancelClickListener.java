/*
 * Closes an option dialog without saving; the next option opened reloads selectedValue from the
 * stored setting values.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final OptionClickListener owner;

	CancelClickListener(OptionClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
