/*
 * Lets the user pair a typed note with a chosen time and schedules a wake-up broadcast to
 * AlarmReceiver carrying that note. Choosing a time saves the note into this screen's own intent
 * and the current time into the static pickedTimeMillis, then asks m_RemainderDetailMessage to
 * show the picker. When this screen resumes, onResume takes any time left in pickedTimeMillis.
 * Posting needs both a note and a time, and it numbers each alarm from a counter kept in shared
 * preferences. Back actions go to m_FoodDetailMessage only when openType is above 2.
 */
package com.MW;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.MW.app.MainTabBarActivity;

import java.util.Date;

public class ReminderAC extends Activity  implements View.OnClickListener{
	
	protected static  int reminderId=1;
	private EditText reminderEt;
	private Button selectTimeBtn;
	private Date date;
	private Intent intent; 
	
	int mAdWidth = 320;
	int mAdHeight = 75;
	
	/**
	 * Set from outside this class; the back paths use it only when openType exceeds 2.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	public static RemainderDetailMessage m_RemainderDetailMessage;
	public static int openType=0;
	/**
	 * Epoch milliseconds handed back to onResume; 0 means there is no time to take.
	 */
	public static long pickedTimeMillis=0;
	/**
	 * Button label that onResume applies together with a picked time.
	 */
	public static String dateTimeString="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder);
		
		reminderEt=(EditText) findViewById(R.id.reminderEt);
		reminderEt.setText(getIntent().getStringExtra("note"));
		selectTimeBtn=(Button) findViewById(R.id.SelectTimeBtn);
		selectTimeBtn.setOnClickListener(this);
		
		//top back Action
				final View topBackButton = findViewById(R.id.btnBack);
				topBackButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(openType>2) m_FoodDetailMessage.OnClickbackButton(openType);
					}
				});

		final View btnPost=findViewById(R.id.btnPost);
		btnPost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Whitespace-only text counts as empty, so "  " with a time set still shows the
				// missing-information dialog.
				if(reminderEt.getText().toString().trim().length()>0&&date!=null){
					if(createAlarm(date, reminderEt.getText().toString().trim())){
						// Inputs are cleared only after the alarm is set, so a failed attempt
						// keeps the note and time for a retry.
						clear();
						
						AlertDialog.Builder adb = new AlertDialog.Builder(ReminderAC.this);
						adb.setTitle("Success!");
						adb.setMessage("We will send you a push notification reminder at the time you specified.");
						adb.setPositiveButton("Ok",null );
						adb.show();
						
					}else{
						AlertDialog.Builder adb = new AlertDialog.Builder(ReminderAC.this);
						adb.setMessage("Error to add reminder.");
						adb.setPositiveButton("Ok",null );
						adb.show();
					}
				}else{
					AlertDialog.Builder adb = new AlertDialog.Builder(ReminderAC.this);
					adb.setTitle("No Reminder Information");
					adb.setMessage("You can not add a reminder without any Reminder Information.");
					adb.setPositiveButton("Ok",null );
					adb.show();
				}
			}
		});
	}
	
	private void clear(){
		reminderEt.setText("");
		selectTimeBtn.setText("Select Time");	
		// Resetting date means the next post needs a new pick, even if the same note is typed
		// again.
		date=null;
		intent=null;
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.SelectTimeBtn){
			intent=new Intent(ReminderAC.this,DateTimePickerActivity.class);
			// the picker replaces this screen, which comes back from this intent with its text
			// and, after a cancelled pick, its time
			getIntent().putExtra("note", reminderEt.getText().toString());
			// If date holds X, a cancelled pick leaves X for onResume to apply again; with no
			// date, 0 makes onResume change nothing.
			pickedTimeMillis = date == null ? 0 : date.getTime();
			m_RemainderDetailMessage.OnShowDetalWebView();
		}
		
	}
	
	

	public interface RemainderDetailMessage {
		public void OnClickbackButton(int m_opentype);
		public void OnShowDetalWebView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Back from the picker: its OK leaves the picked time here (Cancel the time held before);
		// it is taken once, so a later visit applies no old time.
		if(pickedTimeMillis!=0){
			date=new Date(pickedTimeMillis);
			pickedTimeMillis=0;
			selectTimeBtn.setText(dateTimeString);
			// The tab bar's back action is installed only when a picked time has been applied.
			MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
				
				@Override
				public void onBackAction() {
					if(openType>2)m_FoodDetailMessage.OnClickbackButton(openType);
					
				}
			};
		}
	}
	
	
	@Override
	public void onBackPressed() {
		if(openType>2)m_FoodDetailMessage.OnClickbackButton(openType);
	}
	
	//reminder alarm
	private boolean createAlarm(Date time,String detail) {
		boolean success = false;
		try {
			// The number comes from the stored counter, not the static field: a stored 4 gives 5,
			// which is used as both the request code and NotificationID.
			int reminderId=PreferenceManager.getDefaultSharedPreferences(ReminderAC.this)
			.getInt("REMINDER_ID", 0);
			reminderId=reminderId+1;
			
			Intent alarmintent = new Intent(getApplicationContext(),
					AlarmReceiver.class);
			alarmintent.putExtra("title", "MouseWait Notification");
			alarmintent.putExtra("note", detail);
			alarmintent.putExtra("NotificationID", reminderId);


			// A distinct request code per reminder makes a separate pending intent, so
			// FLAG_UPDATE_CURRENT does not overwrite an earlier alarm's extras.
			PendingIntent sender = PendingIntent.getBroadcast(
					getApplicationContext(), reminderId, alarmintent,
					PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);

			// RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device to deliver
			// the broadcast.
			am.set(AlarmManager.RTC_WAKEUP, time.getTime(), sender);
			// The counter is saved only after set returns, so an exception leaves it unchanged and
			// the next attempt reuses the same number.
			PreferenceManager.getDefaultSharedPreferences(ReminderAC.this).
			edit().putInt("REMINDER_ID", reminderId).commit();
			success = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is false when any step threw; the stack trace is printed and no alarm number is
		// consumed.
		return success;
	}
}
