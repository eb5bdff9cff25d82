/*
 * Handles the save button of an option dialog. It writes the shared selectedValue to the
 * preference store under the key for that entry and sends an analytics event. Entry 6 sends the
 * report text to APIService instead. The mode then decides the follow-up: modes 0 and 1 update the
 * cached settings and start a sync request, mode 2 only updates the cache, and any other mode does
 * neither.
 */
package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.services.APIService;
import com.google.android.gms.analytics.HitBuilders;

class SaveClickListener implements DialogInterface.OnClickListener {
	final OptionClickListener owner;
	/**
	 * Menu position of the option being saved, 0 to 6, matching the branches in
	 * OptionClickListener.
	 */
	final int index;

	SaveClickListener(OptionClickListener owner, final int index) {
		this.owner = owner;
		this.index = index;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		if (index == 0) {
			owner.settings.prefs.updateSettingInt("animation",
					owner.settings.selectedValue);
			owner.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(owner.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(owner.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("animation_type")
							.setValue(owner.settings.selectedValue).build());
		} else if (index == 1) {
			// The preference keeps the row index, while the analytics value below is the size
			// parsed from its label: index 3 gives "18", so 18 is sent.
			owner.settings.prefs.updateSettingInt("fontSize",
					owner.settings.selectedValue);
			owner.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(owner.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(owner.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("font_size")
							.setValue(Integer
									.parseInt(owner.settings.fontSizeOptions[owner.settings.selectedValue]
											.toString())).build());
		} else if (index == 2) {
			owner.settings.prefs.updateSettingInt("fontFamily",
					owner.settings.selectedValue);
			owner.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(owner.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(owner.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("font_style").setValue(owner.settings.selectedValue).build());
		} else if (index == 3) {
			owner.settings.prefs.updateSettingInt("autoRead",
					owner.settings.selectedValue);
			owner.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(owner.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(owner.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("auto_read").setValue(owner.settings.selectedValue).build());
		} else if (index == 4) {
			owner.settings.prefs.updateSettingInt(
					"paginationVisibility", owner.settings.selectedValue);
			owner.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(owner.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(owner.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("pagination_status")
							.setValue(owner.settings.selectedValue).build());
		} else if (index == 5) {
			owner.settings.prefs.updateSettingInt("sharePref", owner.settings.selectedValue);
			owner.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(owner.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(owner.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("share_pref").setValue(owner.settings.selectedValue).build());
		} else if (index == 6) {
			// Fewer than 5 characters only shows a failure toast; nothing is sent, and the dialog
			// still closes at the end.
			if (owner.settings.reportInput.getText().toString().length() < 5) {
				Toast.makeText(owner.settings.context,
						owner.settings.context.getString(R.string.t_report_failed),
						Toast.LENGTH_SHORT).show();
			} else {
				owner.settings.intent = new Intent(
						owner.settings.context, APIService.class);
				// Request type for reporting a quote
				owner.settings.intent.putExtra("request_type", 101);
				owner.settings.intent.putExtra("id", owner.quoteId);
				owner.settings.intent.putExtra("content",
						owner.settings.reportInput.getText().toString());
				owner.settings.context.startService(owner.settings.intent);

				Toast.makeText(owner.settings.context,
						owner.settings.context.getString(R.string.t_report_success),
						Toast.LENGTH_SHORT).show();

				owner.settings.tracker
						.send(new HitBuilders.EventBuilder()
								.setCategory(owner.settings.resources
										.getString(R.string.EC_DG_EVENTS))
								.setAction(owner.settings.resources
										.getString(R.string.EA_BUTTON_PRESS))
								.setLabel("report").setValue(owner.quoteId).build());
			}
		}
		if (owner.mode == 0 || owner.mode == 1) {
			// Entry 6 is the report, which has no slot in settingValues, so it only gets a
			// thank-you toast once sent.
			if (index != 6) {
				// Updates the in-memory copy and the app-wide copy, so the next
				// OptionClickListener preselects the new value.
				owner.settings.settingValues[index] = owner.settings.selectedValue;
				owner.settings.appData
						.setPreviousSettings(owner.settings.settingValues);
				// Request type for syncing a changed setting
				owner.settings.startRequest(400, index,
						owner.settings.selectedValue);

				Toast.makeText(owner.settings.context,
						owner.settings.context.getString(R.string.t_preferences_saved),
						Toast.LENGTH_SHORT).show();
			} else if (owner.settings.reportInput.getText().length() >= 5) {
				Toast.makeText(owner.settings.context,
						owner.settings.context.getString(R.string.t_thankyou),
						Toast.LENGTH_SHORT).show();
			}
		} else if (owner.mode == 2) {
			// Mode 2 menus have only six entries, so index here is 0 to 5 and stays inside
			// settingValues; no sync request is started.
			owner.settings.settingValues[index] = owner.settings.selectedValue;
			owner.settings.appData.setPreviousSettings(owner.settings.settingValues);

			Toast.makeText(owner.settings.context,
					owner.settings.context.getString(R.string.t_preferences_saved),
					Toast.LENGTH_SHORT).show();
		}
		// Runs on every path, including a rejected short report, so the user has to reopen the
		// entry to try again.
		dialog.cancel();
	}
}
