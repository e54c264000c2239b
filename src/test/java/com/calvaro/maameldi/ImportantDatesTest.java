/*
 * Tests the important-dates list and its reminders. Tapping a future date stores it and schedules
 * an alarm, tapping a stored date removes it, and a past date is refused. ReminderService notifies
 * only for a date stored for today. open serves three dates relative to today and lays out the
 * rows, icon finds a row's reminder icon, and the test's own DatabaseHandler reads what the screen
 * stores.
 */
package com.calvaro.maameldi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaro.maameldi.CommonFiles.ReminderService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ImportantDatesTest extends ServerTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    private final DatabaseHandler db = new DatabaseHandler(app);

    /** Today moved by the given days, as the server writes dates. */
    private static String day(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        // Day and month are written without padding, so the ninth reads as 9, not 09.
        return new SimpleDateFormat("d-M-yyyy").format(cal.getTime());
    }

    /** Starts the screen and waits until the served dates (tomorrow, yesterday, in two days) are listed. */
    private ImportantDates open(Intent intent) throws Exception {
        // The list keeps the served order: row 0 is a future date, row 1 a past one and row 2
        // another future one.
        answer("/ws/poonam.php", "[{\"error\":\"0\"},{\"poonam\":\"Kartik\",\"festival\":\"Dev Diwali\",\"date\":\"" + day(1)
                + "\"},{\"poonam\":\"Sharad\",\"festival\":\"Raas\",\"date\":\"" + day(-1)
                + "\"},{\"poonam\":\"Magh\",\"festival\":\"Snan\",\"date\":\"" + day(2) + "\"}]");
        ImportantDates screen = Robolectric.buildActivity(ImportantDates.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview_dates);
        waitFor(() -> list.getAdapter() != null);
        // The ListView gets no real layout here; populateItems creates the row views so getChildAt
        // can find them.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        return screen;
    }

    private static View icon(ImportantDates screen, int row) {
        return ((ListView) screen.findViewById(R.id.listview_dates)).getChildAt(row).findViewById(R.id.imgdates);
    }

    @Test
    public void futureTapSetsReminderAtSixAndSetTapRemovesIt() throws Exception {
        ImportantDates screen = open(null);
        // The trailing space before an empty body shows the query holds only app_id=7 and nothing
        // was posted.
        assertTrue(requests.get(0).startsWith("/ws/poonam.php?app_id=7 "));
        // The icon's tag records its color: black for a date with no reminder.
        assertEquals("#000000", icon(screen, 0).getTag());
        assertEquals("Date: " + day(1), ((TextView) ((View) icon(screen, 0).getParent()).findViewById(R.id.lblpoonamdate)).getText().toString());

        icon(screen, 0).performClick();
        assertTrue(db.isAvailable(day(1)));
        // peekNextScheduledAlarm leaves the alarm queued, so the count on the next screen still
        // includes it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Calendar six = Calendar.getInstance();
        six.add(Calendar.DATE, 1);
        six.set(Calendar.HOUR_OF_DAY, 6);
        six.set(Calendar.MINUTE, 0);
        six.set(Calendar.SECOND, 0);
        // To the second: the adapter leaves the current milliseconds in its Calendar.
        assertEquals(six.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        assertEquals(ReminderService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Setting a reminder finishes the screen; the next open uses the intent it started.
        assertTrue(screen.isFinishing());

        screen = open(shadowOf(screen).getNextStartedActivity());
        icon(screen, 2).performClick();
        // Two alarms: tomorrow's from the first tap and the day-after's from this one.
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        screen = open(shadowOf(screen).getNextStartedActivity());
        // The reopened list marks tomorrow's stored reminder with a different color tag.
        assertEquals("#e67e22", icon(screen, 0).getTag());
        // Tapping a date that already has a reminder deletes its row and reports the dismissal.
        icon(screen, 0).performClick();
        assertFalse(db.isAvailable(day(1)));
        assertEquals("Reminder Dismiss", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pastDateIsRefused() throws Exception {
        ImportantDates screen = open(null);
        icon(screen, 1).performClick();
        assertEquals("Alarm can not set on past date", ShadowToast.getTextOfLatestToast());
        assertFalse(db.isAvailable(day(-1)));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void reminderNotifiesOnlyOnItsDay() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        db.insertPoonam("Kartik", "Dev Diwali", day(1));
        Robolectric.buildIntentService(ReminderService.class, new Intent(app, ReminderService.class)).create().handleIntent();
        // Only tomorrow is stored, so no notification is posted.
        assertEquals(0, shadowOf(manager).size());

        db.insertPoonam("Sharad", "Raas", day(0));
        Robolectric.buildIntentService(ReminderService.class, new Intent(app, ReminderService.class)).create().handleIntent();
        // With today stored, the notification is titled with that row's poonam name, not its
        // festival.
        assertEquals("Sharad", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
