package com.calvaro.maameldi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calvaro.maameldi.CommonFiles.AppController;
import com.calvaro.maameldi.CommonFiles.CommonUtility;
import com.calvaro.maameldi.CommonFiles.NetworkConnetionState;
import com.calvaro.maameldi.CommonFiles.TypefaceSpan;
import com.calvaro.maameldi.CustomAdapter.GalleryAdapter;
import com.calvaro.maameldi.DataGetset.GalleryGetset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the images from the server in a grid and keeps each one as a file under storagepath,
 * recorded once in the album that the slider and the wallpaper service read. A tap opens the
 * slider on that image.
 */
public class ImageGallery extends AppCompatActivity {
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT=200;
    private Context ctx=this;
    private ProgressDialog pDialog;
    private GridView gridview_gallery;
    private ArrayList<GalleryGetset> arrGallery;
    private GalleryAdapter adapter;
    private DBAdapter db;

    private TextView lblad;
    private AdView mAdView;
    private AdView mAdView1;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.activity_gallery);
        ActionBar abar = getSupportActionBar();
        abar.setHomeButtonEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString("Gallery/ ફોટા");
        s.setSpan(new TypefaceSpan(this, "font/gujarati_vaani.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        abar.setTitle(s);
        allocatememory();
        // Without the storage permission the grid still shows; the images are just not kept.
        if(NetworkConnetionState.isNetworkAvailable(ctx)) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                getImagesFromServer();
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
        }
        else
            NetworkErrorDialogbox(ctx);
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
    private void allocatememory() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        gridview_gallery=(GridView)findViewById(R.id.gridview_gallery);
        db=new DBAdapter(ctx,DBAdapter.DATABASE,null,DBAdapter.VERSION);
        arrGallery=new ArrayList<>();
        lblad=(TextView)findViewById(R.id.lblad);
        mAdView=(AdView)findViewById(R.id.adView);
        mAdView.loadAd(CommonUtility.AdReq());
        mAdView1=(AdView)findViewById(R.id.adView1);
        mAdView1.loadAd(CommonUtility.AdReq());
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_full_banner));
        mInterstitialAd.loadAd(CommonUtility.AdReq());
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void NetworkErrorDialogbox(Context ctx)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle("Network Error");
        DialogInterface.OnClickListener listner = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == DialogInterface.BUTTON_POSITIVE)
                {
                    finish();
                    System.exit(0);
                }
            }
        };
        alertDialog.setMessage("Error! No Internet Connection. Please ensure that your internet connection is working and retry.").setPositiveButton("Ok", listner).show();
    }
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else
            finish();
    }
    public void getImagesFromServer()
    {
        showpDialog();
        String url= CommonUtility.getServerURL+"images.php?app_id=7";
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener <String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    // Element 0 is the status object; the images follow it.
                    JSONArray arr=new JSONArray(response);
                    if(arr.getJSONObject(0).getString("error").equals("0"))
                    {
                        arrGallery.clear();
                        for(int i=1;i<arr.length();i++)
                        {
                            JSONObject obj=arr.getJSONObject(i);
                            arrGallery.add(new GalleryGetset(ctx, CommonUtility.getImageURL + obj.getString("image").trim(),
                                    obj.getString("title"), obj.getString("details")));
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                adapter = new GalleryAdapter(ctx,arrGallery);
                gridview_gallery.setAdapter(adapter);
                String[] urls = new String[arrGallery.size()];
                for (int i = 0; i < urls.length; i++)
                    urls[i] = arrGallery.get(i).getImg_url();
                new SaveImagesAsync().execute(urls);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, 5, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT)
            getImagesFromServer();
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
     * Downloads each image not yet kept, records each one in the album once, then closes the
     * progress dialog.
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
