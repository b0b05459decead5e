package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows the title and note from the "Extras" bundle, and finishes when Ok is tapped or the
 * dialog is cancelled (back key, touch outside).
 */
public class ReminderDialogAC extends  Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bd=	this.getIntent().getBundleExtra("Extras");
		// Without the bundle, no dialog is shown and finish is never called.
		if(bd!=null){
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(bd.getString("title"));
			adb.setMessage(bd.getString("note"));
			adb.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {	            
					dialog.dismiss();
					finish();
				}
			});
			adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			adb.show();
		}
	}

}
