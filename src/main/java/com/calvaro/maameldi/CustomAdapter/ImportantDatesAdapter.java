/*
 * Lists important dates as rows showing the date, name and festival, each with an alarm icon
 * tinted by the row's status colour. The icon's tag holds that colour string. Tapping the icon
 * when the tag is "#e67e22" deletes the stored reminder for that date; any other tag goes to
 * startAlarm, which stores a reminder and schedules ReminderService for 6:00 that day. Both paths
 * then start a new ImportantDates and finish the context, so the context must be an ImportantDates
 * instance.
 */
package com.calvaro.maameldi.CustomAdapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvaro.maameldi.CommonFiles.ReminderService;
import com.calvaro.maameldi.DataGetset.ImportantDateGetset;
import com.calvaro.maameldi.DatabaseHandler;
import com.calvaro.maameldi.ImportantDates;
import com.calvaro.maameldi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ImportantDatesAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private ArrayList<ImportantDateGetset> arrDates;
    private int pos = 0;
    /**
     * One database helper per adapter, shared by every row's click handler.
     */
    private DatabaseHandler db;

    public ImportantDatesAdapter(Context ctx, ArrayList<ImportantDateGetset> arrDates) {
        this.ctx = ctx;
        this.arrDates = arrDates;
        db = new DatabaseHandler(this.ctx);
    }

    @Override
    public int getCount() {
        return arrDates.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the date object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener can read this holder's icon tag.
        final viewHolder clickHolder;
        if (convertView == null) {
            clickHolder = new viewHolder();
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_dates, parent, false);
            clickHolder.lbldates = (TextView) convertView.findViewById(R.id.lbldates);
            clickHolder.lblpoonamdate = (TextView) convertView.findViewById(R.id.lblpoonamdate);
            clickHolder.imgalrm = (ImageView) convertView.findViewById(R.id.imgdates);
            convertView.setTag(clickHolder);
        } else {
            clickHolder = (viewHolder) convertView.getTag();
        }

        clickHolder.lblpoonamdate.setText("Date: " + arrDates.get(position).getDates());
        clickHolder.lbldates.setText(arrDates.get(position).getPoonam() + "(" + arrDates.get(position).getFestival() + ")");
        // Tagging the icon with the status lets the click handler see the row's current state. The
        // status must be a colour string Color.parseColor accepts, such as "#e67e22", or parsing
        // throws IllegalArgumentException.
        clickHolder.imgalrm.setTag(arrDates.get(position).getStatus());
        clickHolder.imgalrm.setColorFilter(Color.parseColor(arrDates.get(position).getStatus()));
        // A fresh listener is attached on every bind, so a recycled row acts on its current
        // position, not the one it was first built for.
        clickHolder.imgalrm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (clickHolder.imgalrm.getTag().equals("#e67e22")) {
                    db.deletePoonam(arrDates.get(position).getDates());
                    Toast.makeText(ctx, "Reminder Dismiss", Toast.LENGTH_LONG).show();
                    ctx.startActivity(new Intent(ctx, ImportantDates.class));
                    ((ImportantDates) ctx).finish();
                } else {
                    startAlarm(arrDates.get(position).getDates(), arrDates.get(position).getFestival(), arrDates.get(position).getPoonam());
                }
            }
        });
        return convertView;
    }

    public class viewHolder {
        private TextView lblpoonamdate;
        private TextView lbldates;
        private ImageView imgalrm;
    }

    /**
     * Expects dates in "dd-MM-yyyy" form, both for parsing and for the substring splits below.
     */
    private void startAlarm(String dates, String festival, String Poonam) {
        //************ setting date to alarm manager **************
        Date currentDate, selectedDate;
        String selYear, SelMonth, selDay;
        SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
        try {
            selectedDate = date.parse(dates);
        } catch (ParseException e) {
            selectedDate = null;
            e.printStackTrace();
        }
        currentDate = new Date();
        // A parsed date is midnight at the start of that day, and the current time includes the
        // time of day, so today's own date already counts as past and is refused with the toast.
        if (currentDate.after(selectedDate)) {
            Toast.makeText(ctx, "Alarm can not set on past date", Toast.LENGTH_LONG).show();
        } else {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
            // The year is taken after the last hyphen, the month between the first and last
            // hyphens, and the day before the first hyphen, matching dd-MM-yyyy.
            selYear = "" + dates.substring(dates.lastIndexOf("-") + 1, dates.length());
            SelMonth = "" + dates.substring(dates.indexOf("-") + 1, dates.lastIndexOf("-"));
            selDay = "" + dates.substring(0, dates.indexOf("-"));
            // Deleting before inserting keeps one stored reminder per date, even when the same
            // date is set twice.
            db.deletePoonam(dates);
            db.insertPoonam(Poonam, festival, dates);
            calendar.set(Calendar.DATE, Integer.parseInt(selDay));
            // Calendar months are zero-based, so a month string of "04" becomes index 3.
            calendar.set(Calendar.MONTH, Integer.parseInt(SelMonth) - 1);
            calendar.set(Calendar.YEAR, Integer.parseInt(selYear));
            // The alarm is fixed at 06:00:00 local time; milliseconds keep whatever value
            // Calendar.getInstance gave.
            calendar.set(Calendar.HOUR_OF_DAY, 6);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Toast.makeText(ctx, "Remnder is set, App will remained you on " + dates, Toast.LENGTH_LONG).show();
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            long when = calendar.getTimeInMillis();
            Intent intent = new Intent(ctx, ReminderService.class); //intent to be launched at alarm time
            // The request code follows the date, so each date keeps its own alarm and setting the
            // same date again replaces it.
            PendingIntent pendingIntent = PendingIntent.getService(ctx, dates.hashCode(), intent, 0);
            // An RTC alarm does not wake the device; if the device is asleep, it fires when the
            // device next wakes.
            alarmManager.set(AlarmManager.RTC, when, pendingIntent);
            Log.v("Selected Date # ", "" + selYear + " year " + SelMonth + " month " + selDay + " day");
            // Restarting the screen and finishing this one redraws the list with the updated
            // reminder.
            ctx.startActivity(new Intent(ctx, ImportantDates.class));
            ((ImportantDates) ctx).finish();
        }
    }
}
