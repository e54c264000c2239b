/*
 * Checks the image gallery against the local server. Served image names are stored once in the
 * album table across two visits, and the files are written under DIR. Tapping a grid cell opens
 * the slider on that image's album entry. png builds image bytes, db opens DBAdapter's database by
 * its DATABASE name and VERSION, and deleteImages removes the written files after each test.
 */
package com.calvaro.maameldi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ImageView;

import com.calvaro.maameldi.CommonFiles.SquareLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode lets png encode real image data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends ServerTestBase {
    static final String DIR = "/sdcard/MaaMeldi/";

    /**
     * Returns an 8 by 8 single-color PNG; red and blue give the two served files distinct bytes.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static DBAdapter db() {
        return new DBAdapter(RuntimeEnvironment.getApplication(), DBAdapter.DATABASE, null, DBAdapter.VERSION);
    }

    @After
    public void deleteImages() {
        new File(DIR + "gallery-a.png").delete();
        new File(DIR + "gallery-b.png").delete();
    }

    @Test
    public void galleryKeepsEachImageOnceAndTapOpensSliderOnIt() throws Exception {
        // Granted before the screen starts, since the test expects the files to be written under
        // DIR.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An earlier album row, so an image's album position differs from its grid position.
        db().database.execSQL("insert into album(filename) values(?)", new Object[]{DIR + "older.png"});
        answer("/ws/images.php", "[{\"error\":\"0\"},{\"image\":\"gallery-a.png\",\"title\":\"A\",\"details\":\"\"},"
                + "{\"image\":\"gallery-b.png\",\"title\":\"B\",\"details\":\"\"}]");
        answers.put("/img/gallery-a.png", png(Color.RED));
        answers.put("/img/gallery-b.png", png(Color.BLUE));
        ImageGallery gallery = null;
        // The two visits load the same list twice; the album assertion below shows each image
        // stays recorded once.
        for (int visit = 0; visit < 2; visit++) {
            gallery = Robolectric.buildActivity(ImageGallery.class).setup().get();
            // Each visit waits until the latest dialog is dismissed before going on.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        List<String> album = new ArrayList<>();
        Cursor c = db().GetRecords("select filename from album");
        while (c.moveToNext()) album.add(c.getString(0));
        // older.png stays first, so gallery-b sits at album index 2 but at grid position 1.
        assertEquals(List.of(DIR + "older.png", DIR + "gallery-a.png", DIR + "gallery-b.png"), album);
        assertArrayEquals(answers.get("/img/gallery-b.png"), Files.readAllBytes(new File(DIR + "gallery-b.png").toPath()));

        GridView grid = gallery.findViewById(R.id.gridview_gallery);
        assertEquals(2, grid.getChildCount());
        SquareLayout cell = (SquareLayout) grid.getChildAt(1);
        ImageView image = cell.findViewById(R.id.imggallery);
        waitFor(() -> image.getDrawable() != null);

        // Tapping grid position 1 must open the slider on gallery-b, not on album index 1.
        grid.performItemClick(cell, 1, 1);
        Intent open = shadowOf(gallery).getNextStartedActivity();
        AndroidImageSlider slider = Robolectric.buildActivity(AndroidImageSlider.class, open).setup().get();
        assertEquals(DIR + "gallery-b.png", slider.mylist.get(slider.mViewPager.getCurrentItem()));
    }
}
