/*
 * Follows the story screens against the local server. The list stores the served stories, and a
 * tap opens StoryDetails paged to that story. Sharing sends the title and a shortened detail.
 * Reopening the list adds no duplicate rows, and back from the list empties the store.
 */
package com.calvaro.maameldi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StoryTest extends ServerTestBase {

    @Test
    public void listOpensStoryInPagerSharesItAndBackClearsStore() throws Exception {
        String detail = "x".repeat(600);
        // The second detail is 600 x's wrapped in spaces; the shared text below expects the spaces
        // trimmed and the rest cut to 500.
        answer("/ws/storys.php", "[{\"error\":\"0\"},{\"id\":\"11\",\"title\":\"First\",\"detail\":\"Short\"},"
                + "{\"id\":\"12\",\"title\":\"Second\",\"detail\":\" " + detail + " \"}]");
        Story story = Robolectric.buildActivity(Story.class).setup().get();
        ListView list = story.findViewById(R.id.listview_story);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.lblstorytitle)).getText().toString());
        // DatabaseInfo reads the same store the list fills.
        assertEquals(2, new DatabaseInfo(story).GetRecordCount());

        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(story).getNextStartedActivity();
        assertEquals("12", open.getStringExtra("id"));
        StoryDetails details = Robolectric.buildActivity(StoryDetails.class, open).setup().get();
        ViewPager pager = details.findViewById(R.id.viewPagerKatha);
        // The pager opens on the tapped story's position, 1, among both stories.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());

        shadowOf(details).clickMenuItem(R.id.menu_share);
        // Sharing goes through a chooser; the text to share is in the chooser's wrapped intent.
        Intent shared = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A rule of 56 dashes separates title and detail, and a detail longer than 500 characters
        // is cut to 500 plus an ellipsis.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("Second\n" + "-".repeat(56) + "\n" + detail.substring(0, 500) + "..."));
        pager.setCurrentItem(0);
        shadowOf(details).clickMenuItem(R.id.menu_share);
        shared = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A short detail is shared whole, without the ellipsis.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("First\n" + "-".repeat(56) + "\nShort"));

        // Opening the list again, as on a rotation, keeps one row per served story.
        ListView again = Robolectric.buildActivity(Story.class).setup().get().findViewById(R.id.listview_story);
        waitFor(() -> again.getAdapter() != null);
        assertEquals(2, new DatabaseInfo(story).GetRecordCount());

        story.onBackPressed();
        assertTrue(story.isFinishing());
        assertEquals(0, new DatabaseInfo(story).GetRecordCount());
    }
}
