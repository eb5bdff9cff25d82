/*
 * Applies a chosen notification time. It stores and persists the value, updates the label and
 * reschedules the daily alarm when notifyValues[1] is 1. It also logs the chosen hour to
 * analytics.
 */
package com.caltador.quotesaboutus.fragments;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.caltador.quotesaboutus.R;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final SettingsFragment settings;
	
	// Only the first callback is handled
	int callCount;
	
	TimeSetListener(SettingsFragment fragment) {
		settings = fragment;
		
		callCount = 0;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hours, int minutes) {
		if (callCount == 0) {
			// Stored unpadded as hours-minutes, so 7:05 becomes "7-5"; the same numbers also fill
			// notifyTimeParts.
			settings.notifyValues[0] = hours + "-" + minutes;
			settings.notifyTimeParts[0]			= "" + hours;
			settings.notifyTimeParts[1] 		= "" + minutes;
			settings.prefs.updateNotificationSettings(settings.notifyValues);
			
			String time = settings.appData.formatTime(hours, minutes);
			Toast.makeText(settings.context, settings.resources.getString(R.string.t_notify) + time, Toast.LENGTH_SHORT).show();
			
			settings.notifyTimeText.setText(time);
			
			// parseInt throws if notifyValues[1] is not a number; only the value 1 schedules the
			// alarm.
			if (Integer.parseInt(settings.notifyValues[1]) == 1) {
				settings.appData.scheduleDailyAlarm(settings.notifyValues);
			}
			
			settings.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
				.setCategory(settings.getString(R.string.EC_ST_EVENTS))
				.setAction(settings.getString(R.string.EA_BUTTON_PRESS))
				.setLabel("notification_time")
				.setValue(hours)
				.build()
			);
		}
			
		// Incremented on every call, so a later time chosen through this same listener changes
		// nothing.
		callCount++;
	}
}
