package com.MW;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

/**
 * Fires for a reminder set by ReminderAC (extras "title", "note", "NotificationID") and posts a
 * notification under that id; tapping it opens ReminderDialogAC with the title and note in its
 * "Extras" bundle.
 */
public class AlarmReceiver extends BroadcastReceiver {

	static final String CHANNEL_ID = "reminders";

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String note = intent.getStringExtra("note");
		int id = intent.getIntExtra("NotificationID", 0);

		Bundle extras = new Bundle();
		extras.putString("title", title);
		extras.putString("note", note);
		Intent open = new Intent(context, ReminderDialogAC.class);
		open.putExtra("Extras", extras);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// the id as request code keeps each reminder's extras apart
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Reminders",
					NotificationManager.IMPORTANCE_DEFAULT);
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(title)
				.setContentText(note)
				.setTicker(note)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(contentIntent);
		try {
			manager.notify(id, builder.build());
		} catch (SecurityException e) {
			// notifications not permitted for this app
			Log.w("AlarmReceiver", "cannot post reminder " + id, e);
		}
	}
}
