/*
 * Tests the to-do list and reminder screens inside a dashboard started before each test. To-do
 * items are added through the whatNEXT list's to-do mode. Wait and fastpass times are posted to
 * the app-host service so the list's live fields can be checked. Reminder tests drive the
 * date-time picker screen and post the reminder. They then fire the scheduled alarm, follow the
 * notification it posts and open the dialog it leads to. Screens are opened either by sending
 * codes through the static m_FoodDetailMessage handler or by tapping the dashboard menu.
 */
package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The to-do list (code 125) and reminders (code 127/800), against the stand-in. */
public class TodoReminderTest extends AppTestBase {

	/**
	 * Base address of the service that takes the posted wait and fastpass times.
	 */
	private static final String SERVER = "http://www.app-host.example/iPhone/";
	private DashBoardMenuAC dashboard;

	/**
	 * Each test starts from a fresh dashboard, kept in the dashboard field for the helpers.
	 */
	@Before
	public void open() {
		dashboard = startDashboard();
	}

	/**
	 * Two sections are saved, giving header rows at 0 and 2 and items at 1 and 3. Ride 20 gets a
	 * wait of 65 and a fastpass of 4:00 PM - 5:00 PM, URL-encoded in the query, and the Carousel
	 * row must show both. After a new wait of 70 and Refresh, the row shows 70. Tapping the
	 * restaurant row opens its menu page, and tapping the ride row opens SubmitWaitTimeAc for ride
	 * 20.
	 */
	@Test
	public void savedItemsShowBySectionWithTheirCurrentWaitAndOpen() throws Exception {
		save("Attractions", "Restaurants");
		http(SERVER + "user_input_wait_time_new.php?rides_id=20&user_wt_time=65&HWADDR=a11a11a11a11a011&user_id=-1");
		http(SERVER + "user_input_fastpass_new.php?rides_id=20&fp_time=4%3A00+PM+-+5%3A00+PM&HWADDR=a11a11a11a11a011&user_id=-1");
		tapMenu("ToDo List");
		final ListView list = listOf(dashboard, ToDoListAC.class);
		List<String> rows = rows(list);
		assertEquals(Arrays.asList("# Attractions", "# Restaurants", "Castle Pizza Kitchen |  CLICK FOR MENU-REVIEWS"),
				Arrays.asList(rows.get(0), rows.get(2), rows.get(3)));
		assertTrue(rows.get(1), rows.get(1).startsWith("Carousel | 4:00 PM - 5:00 PM | "));
		assertEquals("65", text(list, 1, R.id.txt4));

		http(SERVER + "user_input_wait_time_new.php?rides_id=20&user_wt_time=70&HWADDR=a11a11a11a11a011&user_id=-1");
		shown(dashboard).findViewById(R.id.btnRefresh).performClick();
		// The refreshed wait arrives in the background, so the test waits for the field to change.
		waitFor(() -> "70".equals(text(list, 1, R.id.txt4)));

		click(list, 3);
		assertEquals("http://www.parkapp.example/restaurant_menu.php?rest_id=305",
				shadowOf((WebView) shown(dashboard).findViewById(R.id.WebView01)).getLastLoadedUrl());
		host.onBackPressed();
		// After Back, the list screen is looked up again before its row 1 is tapped.
		click(listOf(dashboard, ToDoListAC.class), 1);
		assertEquals(SubmitWaitTimeAc.class, shown(dashboard).getClass());
		assertEquals("Carousel", shown(dashboard).getIntent().getStringExtra("RideName"));
		assertEquals("20", shown(dashboard).getIntent().getStringExtra("RideID"));
	}

	/**
	 * With the connection off, the saved rows must still appear and the progress bar must not stay
	 * visible.
	 */
	@Test
	public void offlineTheSavedItemsStillShow() throws Exception {
		save("Attractions", "Restaurants");
		offline(true);
		try {
			tapMenu("ToDo List");
			List<String> rows = rows(listOf(dashboard, ToDoListAC.class));
			assertEquals(Arrays.asList("# Attractions", "# Restaurants"), Arrays.asList(rows.get(0), rows.get(2)));
			assertTrue(rows.get(1), rows.get(1).startsWith("Carousel"));
			assertNotEquals(View.VISIBLE, shown(dashboard).findViewById(R.id.progressbar).getVisibility());
		} finally {
			// Restores the connection in finally, so later tests are not left offline.
			offline(false);
		}
	}

	/**
	 * Three sections give six rows, with a header at each even position and an item after it. Row
	 * buttons show after btnForward turns on delete mode. Removing the item at 5 drops the count
	 * from 6 to 4, so its header goes with it. Removing the item at 3 leaves the first two
	 * original rows. Removing the last item clears the adapter and shows an Information! dialog.
	 */
	@Test
	public void deleteModeRemovesItemsUntilTheListIsEmpty() throws Exception {
		save("Attractions", "Events", "Restrooms");
		// Code 125 opens the to-do list directly, without the menu tap.
		FoodAC.m_FoodDetailMessage.OnShowDetalFromList(125);
		final ListView list = listOf(dashboard, ToDoListAC.class);
		List<String> rows = rows(list);
		assertEquals(Arrays.asList("# Attractions", "# Events", "# Restrooms"), Arrays.asList(rows.get(0), rows.get(2), rows.get(4)));
		assertNotEquals(View.VISIBLE, rowButton(list, 1).getVisibility());
		assertNotEquals(View.VISIBLE, rowButton(list, 5).getVisibility());

		shown(dashboard).findViewById(R.id.btnForward).performClick();
		assertEquals(View.VISIBLE, rowButton(list, 1).getVisibility());
		assertEquals(View.VISIBLE, rowButton(list, 3).getVisibility());
		assertEquals(View.VISIBLE, rowButton(list, 5).getVisibility());
		rowButton(list, 5).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> list.getAdapter().getCount() == 4);
		rowButton(list, 3).performClick();
		// Each removal first asks for confirmation, and only the positive answer is followed by
		// the shrinking list.
		assertEquals("Are you sure to remove?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(rows.subList(0, 2), rows(list));

		rowButton(list, 1).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> list.getAdapter() == null);
		assertEquals("Information!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	/**
	 * The reminder is picked for tomorrow at 3:30 PM and posted. The scheduled alarm must fire at
	 * that exact millisecond and use an immutable PendingIntent. Sending the alarm posts
	 * notification 1 with the note. Its content intent starts ReminderDialogAC, whose dialog
	 * repeats the notification's title and the note.
	 */
	@Test
	public void reminderPostedAtAPickedTimeNotifiesWithItsNote() throws Exception {
		FoodAC.m_FoodDetailMessage.OnShowDetalFromList(127);
		((EditText) shown(dashboard).findViewById(R.id.reminderEt)).setText("Meet at the carousel");
		Calendar when = pick(1, true);
		Activity reminder = shown(dashboard);
		assertEquals(ReminderAC.class, reminder.getClass());
		assertEquals("Meet at the carousel", ((EditText) reminder.findViewById(R.id.reminderEt)).getText().toString());
		// The button shows the pick in the MMM dd, yyyy hh:mm a format, so 15:30 reads as 03:30
		// PM.
		assertEquals(new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(when.getTime()),
				((TextView) reminder.findViewById(R.id.SelectTimeBtn)).getText().toString());

		assertEquals("Success!", post());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) reminder.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(when.getTimeInMillis(), alarm.triggerAtTime);
		assertTrue((shadowOf(alarm.operation).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

		alarm.operation.send();
		idle();
		Notification note = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Meet at the carousel", note.extras.getString(Notification.EXTRA_TEXT));
		note.contentIntent.send();
		// Robolectric records the activity start instead of launching it, so the dialog screen is
		// built here from that intent.
		Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ReminderDialogAC.class.getName(), tap.getComponent().getClassName());
		Robolectric.buildActivity(ReminderDialogAC.class, tap).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(note.extras.getString(Notification.EXTRA_TITLE), shadowOf(dialog).getTitle());
		assertEquals("Meet at the carousel", shadowOf(dialog).getMessage());
	}

	/**
	 * Post is refused with no text, with text but no time, after a past date followed by Cancel,
	 * and with whitespace-only text, and no alarm is scheduled. A past pick shows Invalid Date!
	 * and keeps the picker open.
	 */
	@Test
	public void reminderWithoutTextOrTimeOrWithAPastTimeIsRefused() throws Exception {
		tapMenu("Reminders");
		assertEquals(ReminderAC.class, shown(dashboard).getClass());
		PreferenceManager.getDefaultSharedPreferences(host).edit().putInt("USER_ID", 2).commit();
		FoodAC.m_FoodDetailMessage.OnShowDetalFromList(800);
		assertEquals("No Reminder Information", post());
		((EditText) shown(dashboard).findViewById(R.id.reminderEt)).setText("Parade");
		assertEquals("No Reminder Information", post());

		pick(-1, true);
		assertEquals("Invalid Date!", ShadowToast.getTextOfLatestToast());
		assertEquals(DateTimePickerActivity.class, shown(dashboard).getClass());
		// Child 1 of the button row is Cancel. Leaving the picker without a valid date keeps the
		// label at Select Time.
		picker(2).getChildAt(1).performClick();
		idle();
		assertEquals("Select Time", ((TextView) shown(dashboard).findViewById(R.id.SelectTimeBtn)).getText().toString());
		assertEquals("No Reminder Information", post());

		pick(1, true);
		String time = ((TextView) shown(dashboard).findViewById(R.id.SelectTimeBtn)).getText().toString();
		// A second pick that is cancelled must keep the time already chosen.
		pick(1, false);
		assertEquals(time, ((TextView) shown(dashboard).findViewById(R.id.SelectTimeBtn)).getText().toString());
		((EditText) shown(dashboard).findViewById(R.id.reminderEt)).setText(" ");
		// Text made of a single space counts as no reminder information.
		assertEquals("No Reminder Information", post());
		assertNull(shadowOf((AlarmManager) shown(dashboard).getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	/** Taps "Select Time", sets the picker to days from now at 3:30 PM and taps OK (or Cancel). */
	private Calendar pick(int days, boolean ok) {
		shown(dashboard).findViewById(R.id.SelectTimeBtn).performClick();
		assertEquals(DateTimePickerActivity.class, shown(dashboard).getClass());
		// The expected time starts from now shifted by days. A days value of -1 gives yesterday at
		// 15:30, a time in the past.
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) picker(0)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		((TimePicker) picker(1)).setCurrentHour(15);
		((TimePicker) picker(1)).setCurrentMinute(30);
		// Child 2 of the picker is the button row, with OK at 0 and Cancel at 1.
		picker(2).getChildAt(ok ? 0 : 1).performClick();
		idle();
		// Seconds and milliseconds are zeroed, so the result can equal the alarm's trigger time
		// exactly.
		when.set(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH), 15, 30, 0);
		when.set(Calendar.MILLISECOND, 0);
		return when;
	}

	private ViewGroup picker(int child) {
		// The picker view holds the DatePicker at 0, the TimePicker at 1 and the button row at 2.
		return (ViewGroup) ((ViewGroup) shown(dashboard).findViewById(R.id.picker)).getChildAt(child);
	}

	/** Taps Post and returns the title of the dialog it shows. */
	private CharSequence post() {
		// Clears the last dialog, so the title returned belongs to a dialog shown by this tap.
		ShadowAlertDialog.reset();
		shown(dashboard).findViewById(R.id.btnPost).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}

	/** Saves the first row of each section from whatNEXT in its to-do mode. */
	private void save(String... sections) throws Exception {
		// Code 107 opens the whatNEXT list. btnForward then puts it in to-do mode, where each
		// row's button adds that row.
		FoodAC.m_FoodDetailMessage.OnShowDetalFromList(107);
		ListView list = listOf(dashboard, WhatNextAC.class);
		shown(dashboard).findViewById(R.id.btnForward).performClick();
		List<String> rows = rows(list);
		for (String section : sections) {
			// A section's first row sits right after its "# section" header: a header at 0 puts
			// the item at 1.
			rowButton(list, rows.indexOf("# " + section) + 1).performClick();
			assertEquals("Item Added", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		}
	}

	private void tapMenu(String label) {
		ListView menu = (ListView) dashboard.findViewById(R.id.messagelist);
		// The position is the label's index in DashBoardMenuAC.MENUE.
		int i = Arrays.asList(DashBoardMenuAC.MENUE).indexOf(label);
		menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
		idle();
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	private static String text(ListView list, int row, int id) {
		TextView t = (TextView) list.getAdapter().getView(row, null, list).findViewById(id);
		// A hidden field reads as an empty string, so callers can compare without checking
		// visibility.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	private static View rowButton(ListView list, int row) {
		return list.getAdapter().getView(row, null, list).findViewById(R.id.rowbutton);
	}

	private static void click(ListView list, int position) {
		// Only the position is passed, with no view. idle lets the screen it opens appear.
		list.performItemClick(null, position, position);
		idle();
	}

	private static void http(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// Reads the whole reply and discards it, since only the change on the server matters
			// to the caller.
			while (in.read() != -1) {
			}
		}
	}
}
