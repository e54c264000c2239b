/*
 * Loads the video screen against a canned list of two video ids and lays out its list by hand. It
 * checks that each row shows its thumbnail and the overlay above it. It then clicks the second
 * row's play button and checks that the started intent matches the one the YouTube standalone
 * player builds for that row's id.
 */
package com.calvaro.maameldi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoTest extends ServerTestBase {

    @Test
    public void rowPerVideoShownOnceLoadedAndPlayOpensThatVideo() throws Exception {
        // The first object carries only the error flag "0", and each of the next two carries one
        // video id, so exactly two rows are expected below.
        answer("/ws/videos.php?app_id=7", "[{\"error\":\"0\"},{\"video\":\"abc123\"},{\"video\":\"xyz789\"}]");
        Activity activity = Robolectric.buildActivity(VideoPlayer.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recyclerview_video);
        // The adapter only exists once the list has arrived, so the test polls for it before
        // touching any rows.
        waitFor(() -> recycler.getAdapter() != null);
        // A fixed 1000 by 5000 pixel layout makes the RecyclerView bind its rows, and the height
        // leaves room for both of them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 5000);
        assertEquals(2, recycler.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = recycler.getChildAt(i);
            assertEquals(View.VISIBLE, row.findViewById(R.id.youtube_thumbnail).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.relativeLayout_over_youtube_thumbnail).getVisibility());
        }

        // Child 1 is the second row, bound to "xyz789". filterEquals compares action, data, type,
        // component and categories but ignores extras, so the null developer key makes no
        // difference.
        recycler.getChildAt(1).findViewById(R.id.btnYoutube_player).performClick();
        assertTrue(YouTubeStandalonePlayer.createVideoIntent(activity, null, "xyz789")
                .filterEquals(shadowOf(activity).getNextStartedActivity()));
    }
}
