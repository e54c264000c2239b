package com.calvaro.maameldi.CommonFiles;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calvaro.maameldi.Dashboard;
import com.calvaro.maameldi.DatabaseHandler;
import com.calvaro.maameldi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ReminderService extends IntentService {

	public ReminderService() {
		super("ReminderService");
	}

	private static final int NOTIF_ID = 1;
	private ArrayList<String>arrPoonam;
	DatabaseHandler db;
	@Override
	protected void onHandleIntent(Intent intent) {
		arrPoonam=new ArrayList<String>();
		db=new DatabaseHandler(this);
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(),Locale.getDefault());
		// Builds the date key as day-month-year with no zero padding, for example 5-3-2024.
		// Calendar.MONTH counts from zero, hence the +1.
		boolean Op=db.isAvailable(cal.get(Calendar.DAY_OF_MONTH)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR));
		// A notification is shown only when a reminder is stored for today's date.
		if(Op) {
			Log.v("Reminder status ",""+Op);
				NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

				long when = System.currentTimeMillis();
				String tickerText = "reminder";
				Notification notification = new Notification (R.drawable.alarm_clock, tickerText, when);
				// Hide the notification after its selected

				notification.sound = Uri.parse("android.resource://" +getPackageName() + "/" +R.raw.children);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				 Intent intent1 = new Intent(this, Dashboard.class);
				PendingIntent activity = PendingIntent.getActivity(this, 0, intent1, 0);
				arrPoonam=db.getPoonamDetail(cal.get(Calendar.DAY_OF_MONTH)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR));
				// Takes the first entry, the Poonam's name; isAvailable found a row for today.
				String aData= arrPoonam.get(0);
				// This builder replaces the Notification built above, and carries over its sound and
				// auto-cancel flag.
				notification = new Notification.Builder(getApplicationContext())
						.setContentIntent(activity)
						.setSmallIcon(R.drawable.logo)
						.setSound(notification.sound)
						.setAutoCancel(true)
						.setContentTitle(aData + "").build();

				// A fixed ID means each new reminder replaces the previous one instead of
				// stacking.
				nm.notify(NOTIF_ID, notification);

		}
	}
}
