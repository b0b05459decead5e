/*
 * Builds the date picker, time picker and button row in code, with no layout file. Both buttons
 * report to one listener field that can be replaced or removed at any time. While that field is
 * null, taps on either button are ignored.
 */
package com.MW;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date picker and a time picker with OK and Cancel. OK hands the picked date and time to the
 * listener as one Calendar; Cancel tells the listener the pick was cancelled.
 */
public class DateTimePicker extends LinearLayout {

	public interface DateimPicker {
		void confirm(DatePicker datePicker, TimePicker timePicker, Calendar c);

		void cancelpick();
	}

	private DatePicker datePicker;
	private TimePicker timePicker;
	private Button btnOk, btnCancel;
	private DateimPicker listener;

	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		datePicker = new DatePicker(context);
		addView(datePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		timePicker = new TimePicker(context);
		addView(timePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(HORIZONTAL);
		btnOk = new Button(context);
		btnOk.setText("OK");
		btnCancel = new Button(context);
		btnCancel.setText("Cancel");
		// A width of 0 with weight 1 on both buttons splits the row evenly between them.
		buttons.addView(btnOk, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btnCancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					// Clearing focus commits any value still being typed into a picker's text
					// field before it is read.
					datePicker.clearFocus();
					timePicker.clearFocus();
					Calendar c = Calendar.getInstance();
					// clear() zeroes the milliseconds, and set() passes the pickers' zero-based
					// month straight through, since Calendar months are zero-based too.
					c.clear();
					c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
							timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
					listener.confirm(datePicker, timePicker, c);
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.cancelpick();
				}
			}
		});
	}

	/**
	 * Replaces any earlier listener, so only one listener receives events.
	 */
	public void setDateTimePickerActionListener(DateimPicker listener) {
		this.listener = listener;
	}

	public void removeDateTimePickerActionListener() {
		this.listener = null;
	}
}
