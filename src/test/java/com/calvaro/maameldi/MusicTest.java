/*
 * Covers the music and ringtone lists and the music player against the local server. The list
 * tests check titles, the extras passed to the player, and empty lists on an error status. The
 * player tests serve a track through playerIntent and check that it is saved to the storage path.
 * They then drive play, pause, resume and stop through the one play button and back presses.
 * finishDownload syncs with the player's background download.
 */
package com.calvaro.maameldi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MusicTest extends ServerTestBase {

    /** Waits for the server's answer to reach the list, then lays its rows out. */
    static ListView shownList(Activity activity, int listId) throws InterruptedException {
        // The adapter appears only once the server's answer arrives, so this polls first;
        // populateItems then builds the row views that getChildAt reads.
        ListView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void musicListShowsTitlesAndTapOpensPlayer() throws Exception {
        answer("/ws/musics.php?app_id=7", "[{\"error\":\"0\"},{\"title\":\"Aarti\",\"music\":\"http://music.test/aarti.mp3\"},"
                + "{\"title\":\"Garbo\",\"music\":\"http://music.test/garbo.mp3\"}]");
        Activity activity = Robolectric.buildActivity(MusicList.class).setup().get();
        ListView list = shownList(activity, R.id.listview_music);
        assertEquals(2, list.getChildCount());
        assertEquals("Aarti", ((TextView) list.getChildAt(0).findViewById(R.id.lblmusictitle)).getText().toString());
        assertEquals("Garbo", ((TextView) list.getChildAt(1).findViewById(R.id.lblmusictitle)).getText().toString());

        shadowOf(list).performItemClick(1);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("Garbo", player.getStringExtra("music_title"));
        assertEquals("http://music.test/garbo.mp3", player.getStringExtra("music_url"));
    }

    @Test
    public void ringtoneTapOpensPlayerWithTrimmedUrl() throws Exception {
        // The url is served with surrounding spaces; the player must receive it trimmed.
        answer("/ws/ringtones.php?app_id=7", "[{\"error\":\"0\"},{\"title\":\"Jay Maa\",\"music\":\" http://music.test/jay.mp3 \"}]");
        Activity activity = Robolectric.buildActivity(RingtoneList.class).setup().get();
        shadowOf(shownList(activity, R.id.listview_ring)).performItemClick(0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("Jay Maa", player.getStringExtra("music_title"));
        assertEquals("http://music.test/jay.mp3", player.getStringExtra("music_url"));
    }

    @Test
    public void errorStatusLeavesMusicAndRingtoneListsEmpty() throws Exception {
        // The same refused body serves both endpoints; error "1" leaves each list with no rows
        // even though a row follows it.
        String refused = "[{\"error\":\"1\"},{\"title\":\"Aarti\",\"music\":\"http://music.test/aarti.mp3\"}]";
        answer("/ws/musics.php", refused);
        answer("/ws/ringtones.php", refused);
        assertEquals(0, shownList(Robolectric.buildActivity(MusicList.class).setup().get(), R.id.listview_music).getCount());
        assertEquals(0, shownList(Robolectric.buildActivity(RingtoneList.class).setup().get(), R.id.listview_ring).getCount());
    }

    /**
     * A nanoTime suffix gives each test instance its own file name, so a file left by another test
     * does not collide.
     */
    private final String title = "MusicTest-" + System.nanoTime();
    /**
     * The expected save location is the storagepath string followed by the title and .mp3.
     */
    private final File saved = new File(RuntimeEnvironment.getApplication().getString(R.string.storagepath) + title + ".mp3");
    /**
     * Filled by the create listener in creation order, so index 0 is the first player made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** Serves the track, records each player created and grants storage; returns the player's intent. */
    private Intent playerIntent(byte[] track) {
        answers.put("/track.mp3", track);
        String url = base + "track.mp3";
        // Registers a 60-second duration for the served url, so ShadowMediaPlayer can prepare that
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return new Intent(RuntimeEnvironment.getApplication(), MusicPlayer.class)
                .putExtra("music_title", title).putExtra("music_url", url);
    }

    /** Waits until the serial AsyncTask queue has run the download, then delivers its results. */
    private static void finishDownload() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Relies on SERIAL_EXECUTOR running tasks one at a time, in order; the ten-second await
        // bounds the wait.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playerSavesTrackThenPlaysPausesResumesAndStopsOnBack() throws Exception {
        byte[] track = new byte[5000];
        // The byte cast wraps i, so 300 becomes 44, giving the saved file a distinctive repeating
        // content.
        for (int i = 0; i < track.length; i++) track[i] = (byte) i;
        Intent intent = playerIntent(track);
        try {
            Activity activity = Robolectric.buildActivity(MusicPlayer.class, intent).setup().get();
            // The latest dialog is the download progress dialog shown on start.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            View button = activity.findViewById(R.id.imgplaystop);
            // The button becomes enabled after the download, so waiting on it also waits for the
            // save.
            waitFor(button::isEnabled);
            assertArrayEquals(track, Files.readAllBytes(saved.toPath()));
            assertEquals(100, progress.getProgress());
            assertFalse(progress.isShowing());
            MediaPlayer player = players.get(0);
            assertTrue(player.isPlaying());

            // Advancing the looper three seconds moves the shadow player's position, so the pause
            // lands at 3000 ms or later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            button.performClick();
            assertFalse(player.isPlaying());
            int pausedAt = player.getCurrentPosition();
            assertTrue(pausedAt >= 3000);
            // Three more idle seconds while paused must not move the position; resume continues
            // from pausedAt.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(player.isPlaying());
            assertEquals(pausedAt, player.getCurrentPosition());

            activity.onBackPressed();
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
            assertTrue(activity.isFinishing());
        } finally {
            saved.delete();
        }
    }

    @Test
    public void replayingSavedTrackPlaysItOnceAndBackLeavesNonePlaying() throws Exception {
        Intent intent = playerIntent(new byte[5000]);
        try {
            Activity first = Robolectric.buildActivity(MusicPlayer.class, intent).setup().get();
            finishDownload();
            first.onBackPressed();
            // Clears the first visit's players, so the count below covers only the second screen.
            players.clear();

            ActivityController<MusicPlayer> controller = Robolectric.buildActivity(MusicPlayer.class, intent).setup();
            Activity again = controller.get();
            finishDownload();
            // Reopening with the file already saved must create exactly one new player.
            assertEquals(1, players.size());
            again.findViewById(R.id.imgplaystop).performClick();
            assertFalse(players.get(0).isPlaying());
            again.onBackPressed();
            // Checks each player, so any extra one still playing fails the test.
            for (MediaPlayer player : players) assertFalse(player.isPlaying());
            controller.destroy();
            // Destroying the activity releases its player, leaving the shadow in the END state.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        } finally {
            saved.delete();
        }
    }

    @Test
    public void unplayableTrackLeavesPlayButtonReady() throws Exception {
        // No answer or media info exists for missing.mp3, so the download gets a 404 and the
        // player has no registered source.
        Intent intent = playerIntent(new byte[0]).putExtra("music_url", base + "missing.mp3");
        Activity activity = Robolectric.buildActivity(MusicPlayer.class, intent).setup().get();
        finishDownload();
        View button = activity.findViewById(R.id.imgplaystop);
        assertTrue(button.isEnabled());
        // After the failure the button is enabled and tagged STOP, the state the test name calls
        // ready.
        assertEquals("STOP", button.getTag());
    }
}
