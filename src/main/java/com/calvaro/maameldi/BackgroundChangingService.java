/*
 * Changes the wallpaper to a randomly chosen album image each time the service is started.
 * onCreate reads the saved screen size once per service instance. onStartCommand then queries one
 * random row, decodes that file, stretches it to the saved size and applies it. Nothing binds to
 * the service.
 */
package com.calvaro.maameldi;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import java.io.IOException;

public class BackgroundChangingService extends Service {
    int ScreenWidth,ScreenHeight;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DataStorage.allocatememory(getApplicationContext());
        // The sizes are stored by AndroidImageSlider, which runs before any wallpaper change.
        ScreenHeight=Integer.parseInt(DataStorage.ReadFromSharedpreferences("height",DataStorage.INTEGER).toString());
        ScreenWidth=Integer.parseInt(DataStorage.ReadFromSharedpreferences("width",DataStorage.INTEGER).toString());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        DBAdapter adapter=new DBAdapter(getApplicationContext(),DBAdapter.DATABASE,null,DBAdapter.VERSION);
        // pick one random image from the album
        Cursor c=adapter.GetRecords("select * from album ORDER BY RANDOM() LIMIT 1");
        if(c!=null){
            // An empty table leaves the wallpaper untouched, and the cursor is still closed below.
            if(c.moveToNext()){
                String filename=c.getString(c.getColumnIndex("filename"));
                Bitmap bitmap= null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file://"+filename));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                WallpaperManager manager=WallpaperManager.getInstance(this);
                // A failed decode leaves bitmap null, and the wallpaper change is skipped rather
                // than attempted.
                if(bitmap!=null){
                    bitmap=Bitmap.createScaledBitmap(bitmap, ScreenWidth, ScreenHeight,true);
                    manager.suggestDesiredDimensions(ScreenWidth,ScreenHeight);
                    try {
                        manager.setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            c.close();
        }
        // Returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
