/*
 * Opens a second dialog for the menu entry tapped in the settings list. For entries 0 to 5 it
 * preselects the stored value from settingValues and shows that setting's options with a choice
 * listener that updates the shared selectedValue. Entry 6 instead shows a text box for reporting
 * the quote. SaveClickListener later reads selectedValue or reportInput to store the result.
 */
package com.caltador.quotesaboutus.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltador.quotesaboutus.R;

class OptionClickListener implements DialogInterface.OnClickListener {
	final SettingsDialog settings;
	final int quoteId;
	final int mode;

	OptionClickListener(SettingsDialog settings, final int quoteId,
			final int mode) {
		this.settings = settings;
		this.quoteId = quoteId;
		this.mode = mode;
	}

	public void onClick(DialogInterface dialog, final int which) {
		AlertDialog.Builder dialogue = new AlertDialog.Builder(
				settings.context);

		// Custom TItle
		LayoutInflater titleInflater = (LayoutInflater) settings.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleLayout = titleInflater.inflate(
				R.layout.custom_dialog_title, null);
		TextView titleText = (TextView) titleLayout
				.findViewById(R.id.title);
		// The menu position doubles as the title source, so the order of menuItems must match the
		// branch numbers below.
		titleText.setText(settings.menuItems[which]);
		dialogue.setCustomTitle(titleLayout);

		// Reset every time, because entry 6 changes this shared label to Report and a later option
		// dialog would otherwise keep it.
		settings.positiveLabel = settings.context
				.getString(R.string.btn_save);
		// Seeding selectedValue matters: pressing save without tapping a row then saves the
		// unchanged value, e.g. which 2 with settingValues[2] = 3 saves 3 again.
		if (which == 0) {
			settings.selectedValue = settings.settingValues[0];
			dialogue.setSingleChoiceItems(
					settings.animationOptions, settings.selectedValue,
					new AnimationChoiceListener(this));
		} else if (which == 1) {
			settings.selectedValue = settings.settingValues[1];
			dialogue.setSingleChoiceItems(settings.fontSizeOptions,
					settings.selectedValue,
					new FontSizeChoiceListener(this));
		} else if (which == 2) {
			settings.selectedValue = settings.settingValues[2];
			dialogue.setSingleChoiceItems(settings.fontStyleOptions,
					settings.selectedValue,
					new FontStyleChoiceListener(this));
		} else if (which == 3) {
			settings.selectedValue = settings.settingValues[3];
			dialogue.setSingleChoiceItems(settings.autoReadOptions,
					settings.selectedValue,
					new AutoReadChoiceListener(this));
		} else if (which == 4) {
			settings.selectedValue = settings.settingValues[4];
			dialogue.setSingleChoiceItems(settings.paginationOptions,
					settings.selectedValue,
					new PaginationChoiceListener(this));
		} else if (which == 5) {
			settings.selectedValue = settings.settingValues[5];
			dialogue.setSingleChoiceItems(settings.shareOptions,
					settings.selectedValue,
					new ShareChoiceListener(this));
		} else if (which == 6) {
			// Custom TItle
			titleText.setText(String
					.valueOf(settings.menuItems[which])
					+ " : " + quoteId);

			View reportDialog = titleInflater.inflate(
					R.layout.dialog_report, null);
			// Stored on the shared dialog so SaveClickListener can read the typed text when the
			// report button is pressed.
			settings.reportInput = (EditText) reportDialog
					.findViewById(R.id.et_report);
			dialogue.setView(reportDialog);

			settings.positiveLabel = settings.context
					.getString(R.string.btn_report);
		}

		// which travels to the save listener as its index, so saving uses the same numbering as
		// this menu.
		dialogue.setPositiveButton(settings.positiveLabel,
				new SaveClickListener(this, which));

		dialogue.setNegativeButton(settings.context
				.getString(R.string.btn_close), new CancelClickListener(
				this));

		// The menu closes first, so only the option dialog stays on screen.
		dialog.dismiss();
		dialogue.create().show();
	}
}
