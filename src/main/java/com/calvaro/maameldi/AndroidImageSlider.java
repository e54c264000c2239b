/*
 * Shows the album images in a swipeable pager, starting at the position passed in the "imageid"
 * extra. From there the user can set the current image as wallpaper, start periodic wallpaper
 * changes, or share the image. onCreate loads the filenames from the album table, attaches an
 * AndroidImageAdapter that reads the same table, and stores the screen size in shared preferences
 * for BackgroundChangingService. The dialog's Ok handler decodes and scales the current image into
 * the bitmap field, and shareImage later compresses that field into a private file. The shared
 * stream points at the album file through a FileProvider.
 */
package com.calvaro.maameldi;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AndroidImageSlider extends AppCompatActivity {
    WallpaperManager manager;
    /**
     * Filled by the same query as the adapter, so mViewPager.getCurrentItem() indexes this list to
     * the file shown on that page.
     */
    ArrayList<String> mylist=new ArrayList<>();
    ViewPager mViewPager;
    private ImageView imgshare;
    private Button btnsetwallpaper;
    private Context ctx=this;
    DBAdapter db;
    /**
     * Both hold the full default display size in pixels.
     */
    int columnHeight,columnWidth;
    /**
     * Holds the last image applied as wallpaper in this activity, or null if none has been applied
     * yet.
     */
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_sildeshow);

        db=new DBAdapter(ctx,DBAdapter.DATABASE,null,DBAdapter.VERSION);
        Cursor c=db.GetRecords("select * from album");
        if(c!=null){
            while (c.moveToNext()){
                mylist.add(c.getString(c.getColumnIndex("filename")));
            }
            c.close();
        }

        // getExtras() is used without a null check, so the launching intent must carry a bundle
        // with imageid. FileName is only logged.
        int pos=getIntent().getExtras().getInt("imageid");
        Log.d("position$Filename",""+pos+"     " +getIntent().getExtras().getString("FileName"));

        manager=WallpaperManager.getInstance(ctx);
        btnsetwallpaper=(Button) findViewById(R.id.btnsetwallpaper);
        imgshare=(ImageView)findViewById(R.id.imgshare);

        mViewPager=(ViewPager) findViewById(R.id.viewpager);
        AndroidImageAdapter adapter=new AndroidImageAdapter(this);

        mViewPager.setAdapter(adapter);
        // Called after setAdapter so the pager knows the page count when selecting pos.
        mViewPager.setCurrentItem(pos);

        columnWidth=getScreenWidth();
        columnHeight=getScreenHeight();

        // Persisted so the service, which has no reference to this activity, can scale random
        // images to the same size.
        DataStorage.WriteIntoSharedpreferences(ctx,"height",columnHeight);
        DataStorage.WriteIntoSharedpreferences(ctx,"width",columnWidth);

        btnsetwallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
                builder.setTitle("Set wallpaper");
                LayoutInflater inflater=LayoutInflater.from(ctx);
                // Inflated on every click, so the checkboxes start from the layout's defaults each
                // time. The Ok handler reads them from this same view.
                final View CustomView = inflater.inflate(R.layout.wallpaper_dialog,null);
                builder.setView(CustomView);

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CheckBox chkone=(CheckBox) CustomView.findViewById(R.id.chkone);
                        CheckBox chkevery=(CheckBox) CustomView.findViewById(R.id.chkevery);

                        try {
                            if(chkone.isChecked()){
                                bitmap= MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file://"+mylist.get(mViewPager.getCurrentItem())));
                                // Stretched to exactly the display size without keeping the aspect
                                // ratio. For example, a 1000x1000 photo on a 1080x2340 screen
                                // becomes 1080x2340.
                                bitmap=Bitmap.createScaledBitmap(bitmap, columnWidth, columnHeight,true);
                                // Requests a wallpaper of the same size as the scaled bitmap.
                                manager.suggestDesiredDimensions(columnWidth,columnHeight);
                                manager.setBitmap(bitmap);
                            }
                            if(chkevery.isChecked()){
                                // Both boxes may be checked, in which case the current image is
                                // applied first and then the periodic changer starts.
                                WallpaperChanger changer=new WallpaperChanger();
                                changer.StartWallPaperChangingService(ctx);
                            }
                            // Shown even when neither box is checked, but not after an I/O error.
                            Toast.makeText(ctx,"Wallpaper Set Successfully ",Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog=builder.create();
                dialog.show();
            }
        });
        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(ctx);
            }
        });
    }

    public int getScreenWidth() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // getSize may be absent on old platform versions, so the fallback uses the older width and
        // height getters.
        try {
            display.getSize(size);
        } catch (NoSuchMethodError err) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        // Both fields are overwritten here, so calling either getter refreshes width and height
        // together.
        columnWidth = size.x;
        columnHeight = size.y;
        return columnWidth;
    }

    public int getScreenHeight() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (NoSuchMethodError err) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        columnWidth = size.x;
        columnHeight = size.y;
        return columnHeight;

    }

    private void shareImage(Context context) {
        // Any exception while writing, including one from a null bitmap, is swallowed, and the
        // share below proceeds regardless.
        Bitmap bm=bitmap;
        String appPackageName=getPackageName();
        try
        {
            FileOutputStream out = context.openFileOutput("image-maa-meldi.jpg",
                    Context.MODE_WORLD_READABLE);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        }
        catch (Exception e)
        {
            e.getStackTrace();
        }

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        String shareBodyText = "View all MeldiMaa Images! Download App Now\n" +
                "મેલડી માં ના વધારે ફોટા માટે અત્યારે જ મેલડી માં App Download કરો નીચેની Link પરથી\n" +
                "https://play.google.com/store/apps/details?id=" + appPackageName;
        share.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        // The authority must match a FileProvider registered for the app. A file outside that
        // provider's configured paths makes getUriForFile throw IllegalArgumentException.
        Uri shareURI = FileProvider.getUriForFile(context,"com.calvaro.maameldi.provider",new File(mylist.get(mViewPager.getCurrentItem())));
        share.putExtra(Intent.EXTRA_STREAM,shareURI);
        share.setType("image/*");

        // These grants let the receiving app open the content URI through this app's provider.
        share.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "send"));
    }

}
