package com.calvaro.maameldi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvaro.maameldi.CommonFiles.CommonUtility;
import com.calvaro.maameldi.CommonFiles.NetworkConnetionState;
import com.calvaro.maameldi.CustomAdapter.GalleryAdapter;
import com.calvaro.maameldi.DataGetset.GalleryGetset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the images from the server in a grid and keeps each one as a file under storagepath,
 * recorded once in the album that the slider and the wallpaper service read. A tap opens the
 * slider on that image.
 */
public class ImageGallery extends ServerListActivity {
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT=200;
    private static final String IMAGES="images.php?app_id=7";
    private GridView gridview_gallery;
    private ArrayList<GalleryGetset> arrGallery=new ArrayList<>();
    private DBAdapter db;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setUpScreen(R.layout.activity_gallery, "Gallery/ ફોટા");
        gridview_gallery=(GridView)findViewById(R.id.gridview_gallery);
        db=new DBAdapter(ctx,DBAdapter.DATABASE,null,DBAdapter.VERSION);
        // Without the storage permission the grid still shows; the images are just not kept.
        if(!NetworkConnetionState.isNetworkAvailable(ctx))
            NetworkErrorDialogbox(ctx);
        else if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            getListFromServer(IMAGES);
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
        gridview_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePath(arrGallery.get(position).getImg_url());
                Intent in = new Intent(ctx, AndroidImageSlider.class);
                in.putExtra("imageid", albumPosition(path));
                in.putExtra("FileName", path);
                ctx.startActivity(in);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT)
            getListFromServer(IMAGES);
    }

    @Override
    protected void addEntry(JSONObject obj) throws JSONException {
        arrGallery.add(new GalleryGetset(ctx, CommonUtility.getImageURL + obj.getString("image").trim(),
                obj.getString("title"), obj.getString("details")));
    }

    /**
     * The progress dialog stays until every image is kept, so a tap finds its image in the album.
     */
    @Override
    protected void showList() {
        gridview_gallery.setAdapter(new GalleryAdapter(ctx,arrGallery));
        String[] urls = new String[arrGallery.size()];
        for (int i = 0; i < urls.length; i++)
            urls[i] = arrGallery.get(i).getImg_url();
        new SaveImagesAsync().execute(urls);
    }

    /**
     * Only the last part of the image's URL names its file, so a name can't reach outside
     * storagepath.
     */
    private String imagePath(String url) {
        return getString(R.string.storagepath) + new File(url).getName();
    }

    /**
     * The image's position in the album, in the order the slider reads it; -1 when it isn't there.
     */
    private int albumPosition(String path) {
        Cursor c = db.GetRecords("select * from album");
        int pos = -1;
        while (pos < 0 && c.moveToNext()) {
            if (c.getString(c.getColumnIndex("filename")).equals(path))
                pos = c.getPosition();
        }
        c.close();
        return pos;
    }

    /**
     * Downloads each image not yet kept and records each one in the album once.
     */
    class SaveImagesAsync extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... urls) {
            new File(getString(R.string.storagepath)).mkdirs();
            for (String url : urls) {
                File image = new File(imagePath(url));
                try {
                    if (!image.exists()) {
                        InputStream input = new URL(url).openStream();
                        OutputStream output = new FileOutputStream(image);
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1)
                            output.write(data, 0, count);
                        output.close();
                        input.close();
                    }
                    if (albumPosition(image.getPath()) < 0)
                        db.database.execSQL("insert into album(filename) values(?)", new Object[]{image.getPath()});
                } catch (IOException e) {
                    image.delete();
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            hidePDialog();
        }
    }
}
