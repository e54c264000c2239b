/*
 * Checks the temple location list served by the local server. Rows show name, address and mobile,
 * a tap opens a geo map intent at that row's coordinates, and an error status leaves the list
 * empty. Rows are laid out through MusicTest.shownList.
 */
package com.calvaro.maameldi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocationTest extends ServerTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTemplesAndTapOpensMapAtCoordinates() throws Exception {
        // Keyed with the query, so only a request carrying exactly app_id=7 gets this answer; any
        // other query gets 404.
        answer("/ws/locations.php?app_id=7", "[{\"error\":\"0\"},"
                + "{\"name\":\"Meldi Dham\",\"address\":\"<b>Lake Road</b><br>Ahmedabad\",\"mobile\":\"9876543210\",\"lat\":\"23.0225\",\"log\":\"72.5714\"},"
                + "{\"name\":\"Meldi Mandir\",\"address\":\"Station Road\",\"mobile\":\"9123456780\",\"lat\":\"22.3039\",\"log\":\"70.8022\"}]");
        Activity activity = Robolectric.buildActivity(Location.class).setup().get();
        ListView list = MusicTest.shownList(activity, R.id.listview_location);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Meldi Dham", text(first, R.id.lblname));
        // The HTML address is rendered as text: the bold tags drop, the line break becomes a
        // newline, and an Address: label line comes first.
        assertEquals("Address:\nLake Road\nAhmedabad", text(first, R.id.lbladdress));
        assertEquals("Mobile : 9876543210", text(first, R.id.lblmobile));
        assertEquals("Meldi Mandir", text(list.getChildAt(1), R.id.lblname));

        shadowOf(list).performItemClick(1);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The coordinates come from lat and log, and the name is percent-encoded in the label.
        assertEquals("geo:22.3039,70.8022?q=22.3039,70.8022(Meldi%20Mandir)", map.getDataString());
    }

    @Test
    public void errorStatusLeavesListEmpty() throws Exception {
        // Keyed by path alone, so it answers whatever query is sent.
        answer("/ws/locations.php", "[{\"error\":\"1\"},"
                + "{\"name\":\"Meldi Dham\",\"address\":\"Lake Road\",\"mobile\":\"9876543210\",\"lat\":\"23.0225\",\"log\":\"72.5714\"}]");
        Activity activity = Robolectric.buildActivity(Location.class).setup().get();
        assertEquals(0, MusicTest.shownList(activity, R.id.listview_location).getCount());
    }
}
