/*
 * Drives Dashboard under Robolectric against server answers stubbed with answer from
 * ServerTestBase. Each test seeds int_ad, stubs the ad timing and both app sliders, and builds the
 * screen. The tests then check that the sliders fill and advance, the ad timing stored in the
 * AndroidLearning preferences, the fallback when the status isn't "0", which screen each tile
 * starts, and the share, rate and other-apps actions. Dialogs are answered through answerDialog,
 * which checks the message and presses the positive button.
 */
package com.calvaro.maameldi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.calvaro.maameldi.CommonFiles.TypefaceSpan;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DashboardTest extends ServerTestBase {

    private ActivityController<Dashboard> controller;

    private Dashboard start(String adTime) {
        // int_ad starts at 5 so a test can tell whether the server's value replaced it; the
        // fallback test expects 0 afterwards.
        RuntimeEnvironment.getApplication().getSharedPreferences("AndroidLearning", 0).edit().putInt("int_ad", 5).commit();
        answer("/ws/godads.php", adTime);
        // Ids 5 and 4 each get two entries, and the test then expects two pages in each pager.
        answer("/ws/playstore-apps.php?id=5", "[{\"image\":\"" + base + "img/a.png\",\"url\":\"https://example.org/a\"},"
                + "{\"image\":\"" + base + "img/b.png\",\"url\":\"https://example.org/b\"}]");
        answer("/ws/playstore-apps.php?id=4", "[{\"image\":\"" + base + "img/c.png\",\"url\":\"https://example.org/c\"},"
                + "{\"image\":\"" + base + "img/d.png\",\"url\":\"https://example.org/d\"}]");
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(Dashboard.class).setup();
        return controller.get();
    }

    private SharedPreferences prefs(Dashboard dashboard) {
        return dashboard.getSharedPreferences("AndroidLearning", 0);
    }

    private static Intent started(Dashboard dashboard) {
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static void answerDialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted on the main looper before the caller checks which
        // activity started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fillsSlidersFromServerStoresAdTimingAndAdvances() throws Exception {
        Dashboard dashboard = start("[{\"error\":\"0\"},{\"time\":\"45000\",\"int_ad\":3}]");
        ViewPager main = dashboard.findViewById(R.id.viewPager);
        ViewPager drawer = dashboard.findViewById(R.id.vp_slider);
        // The answers arrive asynchronously, so the test polls until both pagers are filled and
        // counttime holds 45000.
        waitFor(() -> main.getAdapter().getCount() == 2 && drawer.getAdapter() != null
                && prefs(dashboard).getLong("counttime", 0) == 45000);
        assertEquals(2, drawer.getAdapter().getCount());
        assertEquals(3, prefs(dashboard).getInt("int_ad", 0));
        Spanned title = (Spanned) dashboard.getSupportActionBar().getTitle();
        assertEquals(1, title.getSpans(0, title.length(), TypefaceSpan.class).length);
        assertTrue(requests.contains("/ws/godads.php?app_id=7 "));

        // Both pagers leaving page 0 shows the timer has moved them at least once.
        waitFor(() -> main.getCurrentItem() > 0 && drawer.getCurrentItem() > 0);

        main.getChildAt(0).findViewById(R.id.imgpro).performClick();
        answerDialog("Do you want to install this app?");
        assertEquals("https://example.org/a", started(dashboard).getDataString());

        // Once the screen is destroyed, its timer moves the sliders no more.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        int[] moves = {0};
        drawer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moves[0]++;
            }
        });
        // 3.5 seconds of real time give the timer room to fire if it were still running; after
        // that, no page change may follow.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, moves[0]);
    }

    @Test
    public void adTimingFallsBackWhenStatusIsNotZero() throws Exception {
        Dashboard dashboard = start("[{\"error\":\"1\"}]");
        // With a status other than "0", counttime takes the adtime resource and int_ad becomes 0.
        waitFor(() -> prefs(dashboard).getLong("counttime", 0) == Long.parseLong(dashboard.getString(R.string.adtime)));
        assertEquals(0, prefs(dashboard).getInt("int_ad", -1));
    }

    @Test
    public void eachTileOpensItsSection() {
        Dashboard dashboard = start("[{\"error\":\"1\"}]");
        // tiles and sections pair by index; lay_about opens ImportantDates.
        int[] tiles = {R.id.lay_desc, R.id.lay_music, R.id.lay_ringtone, R.id.lay_gallery, R.id.lay_location,
                R.id.lay_video, R.id.lay_about};
        Class<?>[] sections = {Story.class, MusicList.class, RingtoneList.class, ImageGallery.class, Location.class,
                VideoPlayer.class, ImportantDates.class};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            // started takes the next started intent off the shadow's list, so each pass checks
            // only the screen its own click opened.
            assertEquals(sections[i].getName(), started(dashboard).getComponent().getClassName());
        }
    }

    @Test
    public void menuSharesAppAndDrawerRatesAndShowsOtherApps() {
        Dashboard dashboard = start("[{\"error\":\"1\"}]");
        shadowOf(dashboard).clickMenuItem(R.id.share_app);
        Intent share = started(dashboard);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.calvaro.maameldi"));

        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(R.id.rate));
        assertEquals("https://play.google.com/store/apps/details?id=com.calvaro.maameldi", started(dashboard).getDataString());

        dashboard.onNavigationItemSelected(nav.getMenu().findItem(R.id.otherapps));
        // Other apps asks first, so nothing starts until the dialog is confirmed.
        assertEquals(null, started(dashboard));
        answerDialog("Do you want to see our other apps?");
        assertEquals("https://play.google.com/store/search?q=pub:Sample Studio", started(dashboard).getDataString());
    }
}
