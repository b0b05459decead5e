/*
 * Hosts a DateTimePicker view and registers itself as that view's listener only while the activity
 * is started. On confirm, a time not earlier than now is formatted and added to the activity's own
 * intent as extras. It is also written to static fields of ReminderAC, and then the activity
 * finishes. Earlier times show an "Invalid Date!" toast and keep the picker open. Cancel sets
 * RESULT_CANCELED and finishes.
 */
package com.MW;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerActivity extends Activity implements
		DateTimePicker.DateimPicker {
	DateTimePicker picker;

	public static final int REQUEST_CODE = 432420989;
	public static final String EXTRA_DATE = "EXTRA_DATE";
	public static final String TAG = "DateTimePickerActivity";

	/**
	 * Formats as month abbreviation, two-digit day and year, then 12-hour time with an AM/PM
	 * marker. One static instance is shared by every instance of this activity.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a");

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.date_picker_layout);

		picker = (DateTimePicker) findViewById(R.id.picker);
		picker.setVisibility(View.VISIBLE);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered in onStart and removed in onStop, so picker callbacks only reach a started
		// activity.
		picker.setDateTimePickerActionListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		picker.removeDateTimePickerActionListener();
	}

	@Override
	public void confirm(DatePicker datePicker, TimePicker timePicker,
			Calendar c) {
		StringBuilder sbDate = new StringBuilder();
		Date pickedDate = new Date(datePicker.getYear() - 1900, datePicker.getMonth(),
				datePicker.getDayOfMonth());

		final Date currentDate = new Date();
		// The check uses the Calendar c passed in, not the DatePicker fields. A time exactly equal
		// to now passes.
		if (!c.getTime().before(currentDate)) {
			String value = sdf.format(c.getTime());
			Intent outboundIntent = getIntent();
			outboundIntent.putExtra(EXTRA_DATE, value);
			// The "Date" extra holds milliseconds since the epoch, alongside the formatted text
			// under EXTRA_DATE.
			outboundIntent.putExtra("Date", c.getTimeInMillis());

			// ReminderAC reads the chosen value from these static fields.
			ReminderAC.dateTimeString = value;
			ReminderAC.pickedTimeMillis = c.getTimeInMillis();
			
			finish();

		} else {
		Toast.makeText(this, "Invalid Date!", Toast.LENGTH_SHORT).show();
			}
		}
	/**
	 * Builds " year-month-day hour:minute" with a leading space and no zero padding. MONTH is
	 * zero-based, hence the +1, and HOUR is the 12-hour value, so minute 7 prints as "7", not
	 * "07".
	 */
	private String getStrFromCalender(Calendar cr) {
		int year = cr.get(Calendar.YEAR);
		int month = cr.get(Calendar.MONTH) + 1;
		int day = cr.get(Calendar.DAY_OF_MONTH);
		int hour = cr.get(Calendar.HOUR);
		int minute = cr.get(Calendar.MINUTE);

		String str = " " + year + "-" + month + "-" + day + " " + hour + ":"
				+ minute;
		return str;
	}

	@Override
	public void cancelpick() {
		// Cancelling returns RESULT_CANCELED and writes nothing to ReminderAC.
		setResult(RESULT_CANCELED);
		finish();
	}

}
