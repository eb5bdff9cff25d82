/*
 * Records the tapped animation row in the shared selectedValue; nothing is stored until the save
 * button is pressed.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;

class AnimationChoiceListener implements DialogInterface.OnClickListener {
	final OptionClickListener owner;

	AnimationChoiceListener(OptionClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichItem) {
		owner.settings.selectedValue = whichItem;
	}
}
