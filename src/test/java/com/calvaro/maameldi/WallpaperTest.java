/*
 * Before each test, writes two one-colour PNGs, records them in the album table and opens the
 * image slider on the second, blue one; the files are deleted after each test. The tests drive the
 * set-wallpaper dialog through its checkboxes, run the background-changing service directly,
 * inspect the share intent's content URI and check that both DataStorage classes keep a stored
 * false. Native graphics and the RealMedia shadow let decoded bitmaps carry real pixels, so the
 * colour checks can tell the two images apart.
 */
package com.calvaro.maameldi;

import static com.calvaro.maameldi.GalleryTest.DIR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/**
 * NATIVE graphics mode gives bitmaps real pixel storage, which getPixel needs to return the drawn
 * colour.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperTest.RealMedia.class)
public class WallpaperTest extends ServerTestBase {
    /**
     * Red is first and blue is second; the slider opens on the second, so blue is the image on
     * screen.
     */
    static final String[] IMAGES = {DIR + "wallpaper-red.png", DIR + "wallpaper-blue.png"};
    AndroidImageSlider slider;
    WallpaperManager wallpaper;

    /** Replaces Robolectric's MediaStore shadow, whose getBitmap gives a blank image, so the real one decodes the file. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    @Before
    public void openSliderOnSecondImage() throws Exception {
        // mkdirs returns false when the folder already exists, and that result is deliberately
        // ignored.
        new File(DIR).mkdirs();
        Files.write(new File(IMAGES[0]).toPath(), GalleryTest.png(Color.RED));
        Files.write(new File(IMAGES[1]).toPath(), GalleryTest.png(Color.BLUE));
        // Both rows go in with one statement, and the two paths bind to the placeholders in order,
        // so album rows follow the order of IMAGES.
        GalleryTest.db().database.execSQL("insert into album(filename) values(?),(?)", IMAGES);
        // Both extras name the second image, which is what sets up the blue expectations in the
        // later tests.
        slider = Robolectric.buildActivity(AndroidImageSlider.class, new Intent()
                .putExtra("imageid", 1).putExtra("FileName", IMAGES[1])).setup().get();
        wallpaper = WallpaperManager.getInstance(slider);
    }

    @After
    public void deleteImages() {
        for (String image : IMAGES) new File(image).delete();
    }

    /**
     * Opens the wallpaper dialog, ticks the checkbox with the given id and confirms. It then idles
     * the main looper so that work posted by the confirm handler finishes before the caller reads
     * any result.
     */
    private void setWallpaper(int box) {
        slider.findViewById(R.id.btnsetwallpaper).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(box)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the system wallpaper has exactly the display's size, which shows the image was
     * scaled to the screen before it was set.
     */
    private Bitmap wallpaperAtScreenSize() {
        Bitmap bitmap = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Point screen = new Point();
        slider.getWindowManager().getDefaultDisplay().getSize(screen);
        assertEquals(screen, new Point(bitmap.getWidth(), bitmap.getHeight()));
        return bitmap;
    }

    @Test
    public void thisOneSetsShownImage() {
        setWallpaper(R.id.chkone);
        // A blue corner pixel proves the image on screen was used, not the first, red album entry.
        assertEquals(Color.BLUE, wallpaperAtScreenSize().getPixel(0, 0));
    }

    @Test
    public void everyDaySchedulesDailyServiceOnly() {
        // The default locale is restored in finally, so later tests run under the original locale
        // even if setWallpaper throws.
        Locale locale = Locale.getDefault();
        // A locale whose AM marker is not "AM".
        Locale.setDefault(Locale.KOREA);
        try {
            setWallpaper(R.id.chkevery);
        } finally {
            Locale.setDefault(locale);
        }
        // The alarm must repeat once a day and its PendingIntent must start
        // BackgroundChangingService as a service, not an activity or broadcast.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) slider.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
        assertEquals(BackgroundChangingService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // A null system bitmap shows that the every-day choice only schedules the change and sets
        // no wallpaper at once.
        assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void serviceSetsAlbumImageAndLeavesWallpaperWhenAlbumEmpty() {
        // Runs with flags 0 and start id 1; either album colour is accepted because the test does
        // not fix which entry the service picks.
        Robolectric.buildService(BackgroundChangingService.class).create().startCommand(0, 1);
        Bitmap set = wallpaperAtScreenSize();
        assertTrue(set.getPixel(0, 0) == Color.RED || set.getPixel(0, 0) == Color.BLUE);

        // After the album is emptied, assertSame requires the very same Bitmap object to remain,
        // so the second run must set nothing.
        GalleryTest.db().database.execSQL("delete from album");
        Robolectric.buildService(BackgroundChangingService.class).create().startCommand(0, 1);
        assertSame(set, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void shareSendsShownImage() throws Exception {
        slider.findViewById(R.id.imgshare).performClick();
        // The started activity is a chooser, so the actual share intent is read from its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.calvaro.maameldi"));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calvaro.maameldi.provider", image.getAuthority());
        // Reading the content URI back through the resolver must give exactly the bytes of the
        // blue PNG written in setup.
        assertArrayEquals(GalleryTest.png(Color.BLUE), slider.getContentResolver().openInputStream(image).readAllBytes());
    }

    @Test
    public void sizeStorageKeepsFalse() {
        // The same key is written and read through the DataStorage in this package and through the
        // one in CommonFiles, and each must give back false. Both reads use this package's BOOLEAN
        // constant.
        DataStorage.WriteIntoSharedpreferences(slider, "flag", false);
        assertEquals(false, DataStorage.ReadFromSharedpreferences("flag", DataStorage.BOOLEAN));
        com.calvaro.maameldi.CommonFiles.DataStorage.WriteIntoSharedpreferences(slider, "flag", false);
        assertEquals(false, com.calvaro.maameldi.CommonFiles.DataStorage.ReadFromSharedpreferences("flag", DataStorage.BOOLEAN));
    }
}
