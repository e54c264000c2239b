/*
 * Registers a daily repeating wakeup alarm that starts BackgroundChangingService, first due
 * tomorrow morning in the device's default time zone.
 */
package com.calvaro.maameldi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/***
 * Schedules BackgroundChangingService to run once a day,
 * starting tomorrow at 06:00 AM.
 */

public class WallpaperChanger {

    public void StartWallPaperChangingService(Context _ctx)  {
        try
        {
            GregorianCalendar gc = new GregorianCalendar();
            gc.add(Calendar.DATE,1);
            // Calendar.MONTH is zero-based, hence the +1. Adding one day first rolls the month and
            // year over at their ends, and an unpadded day or month still parses with dd/MM.
            String neweventdate = gc.get(Calendar.DATE)+"/"+(gc.get(Calendar.MONTH)+1)+"/"+gc.get(Calendar.YEAR)+" 06:00 AM";
            // English markers, so the fixed "AM" parses in any locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
            Date date = sdf.parse(neweventdate);
            long  startTime= date.getTime();
            Intent myIntent = new Intent(_ctx, BackgroundChangingService.class);
            // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call,
            // so a repeat call replaces the earlier alarm rather than adding another.
            PendingIntent pendingIntent = PendingIntent.getService(_ctx, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) _ctx.getSystemService(Context.ALARM_SERVICE);
            // Inexact repeating lets the system shift each firing. RTC_WAKEUP wakes the device at
            // wall-clock time.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,startTime, AlarmManager.INTERVAL_DAY, pendingIntent);
        } catch (ParseException e) {
            // If parsing fails, no alarm is set.
            e.printStackTrace();
        }
    }
}
