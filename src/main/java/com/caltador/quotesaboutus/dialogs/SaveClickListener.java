package com.caltador.quotesaboutus.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.services.APIService;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Handles the positive button; index is the menu entry the sub-dialog was opened for.
 */
class SaveClickListener implements DialogInterface.OnClickListener {
	final OptionClickListener holder;
	final int index;

	SaveClickListener(OptionClickListener holder, final int index) {
		this.holder = holder;
		this.index = index;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		// Each setting is written to the database as an option index under its own key, then
		// logged with its own label.
		if (index == 0) {
			holder.settings.prefs.updateSettingInt("animation",
					holder.settings.selectedValue);
			holder.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(holder.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(holder.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("animation_type")
							.setValue(holder.settings.selectedValue).build());
		} else if (index == 1) {
			holder.settings.prefs.updateSettingInt("fontSize",
					holder.settings.selectedValue);
			holder.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(holder.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(holder.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("font_size")
							.setValue(Integer
									.parseInt(holder.settings.fontSizeOptions[holder.settings.selectedValue]
											.toString())).build());
		} else if (index == 2) {
			holder.settings.prefs.updateSettingInt("fontFamily",
					holder.settings.selectedValue);
			holder.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(holder.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(holder.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("font_style").setValue(holder.settings.selectedValue).build());
		} else if (index == 3) {
			holder.settings.prefs.updateSettingInt("autoRead",
					holder.settings.selectedValue);
			holder.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(holder.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(holder.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("auto_read").setValue(holder.settings.selectedValue).build());
		} else if (index == 4) {
			holder.settings.prefs.updateSettingInt(
					"paginationVisibility", holder.settings.selectedValue);
			holder.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(holder.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(holder.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("pagination_status")
							.setValue(holder.settings.selectedValue).build());
		} else if (index == 5) {
			holder.settings.prefs.updateSettingInt("sharePref", holder.settings.selectedValue);
			holder.settings.tracker
					.send(new HitBuilders.EventBuilder()
							.setCategory(holder.settings.resources
									.getString(R.string.EC_ST_EVENTS))
							.setAction(holder.settings.resources
									.getString(R.string.EA_OPTION_SELECT))
							.setLabel("share_pref").setValue(holder.settings.selectedValue).build());
		} else if (index == 6) {
			// Reports shorter than five characters are rejected with a toast and nothing is sent.
			if (holder.settings.reportInput.getText().toString().length() < 5) {
				Toast.makeText(holder.settings.context,
						holder.settings.context.getString(R.string.t_report_failed),
						Toast.LENGTH_SHORT).show();
			} else {
				holder.settings.intent = new Intent(
						holder.settings.context, APIService.class);
				// Request type for reporting a quote
				holder.settings.intent.putExtra("request_type", 101);
				holder.settings.intent.putExtra("id", holder.index);
				holder.settings.intent.putExtra("content",
						holder.settings.reportInput.getText().toString());
				holder.settings.context.startService(holder.settings.intent);

				Toast.makeText(holder.settings.context,
						holder.settings.context.getString(R.string.t_report_success),
						Toast.LENGTH_SHORT).show();

				holder.settings.tracker
						.send(new HitBuilders.EventBuilder()
								.setCategory(holder.settings.resources
										.getString(R.string.EC_DG_EVENTS))
								.setAction(holder.settings.resources
										.getString(R.string.EA_BUTTON_PRESS))
								.setLabel("report").setValue(holder.index).build());
			}
		}
		// Modes 0 and 1 also push changed settings to the service with request type 400; mode 2
		// only saves them locally.
		if (holder.mode == 0 || holder.mode == 1) {
			// Entry 6 is the report, which has no slot in settingValues, so it only gets a
			// thank-you toast once sent.
			if (index != 6) {
				holder.settings.settingValues[index] = holder.settings.selectedValue;
				holder.settings.appData
						.setPreviousSettings(holder.settings.settingValues);
				// Request type for syncing a changed setting
				holder.settings.startRequest(400, index,
						holder.settings.selectedValue);

				Toast.makeText(holder.settings.context,
						holder.settings.context.getString(R.string.t_preferences_saved),
						Toast.LENGTH_SHORT).show();
			} else if (holder.settings.reportInput.getText().length() >= 5) {
				Toast.makeText(holder.settings.context,
						holder.settings.context.getString(R.string.t_thankyou),
						Toast.LENGTH_SHORT).show();
			}
		} else if (holder.mode == 2) {
			holder.settings.settingValues[index] = holder.settings.selectedValue;
			holder.settings.appData.setPreviousSettings(holder.settings.settingValues);

			Toast.makeText(holder.settings.context,
					holder.settings.context.getString(R.string.t_preferences_saved),
					Toast.LENGTH_SHORT).show();
		}
		// Closes the sub-dialog after every save, including a rejected report.
		dialog.cancel();
	}
}
