/*
 * Downloads one track named by the launching intent into the app's storage folder, then plays it
 * from its URL. A single image button cycles through play, pause and resume. onCreate reads the
 * extras through allocateMemory and checks storage permissions on Android 6 and up. It then starts
 * DownloadFileAsync, either directly or from onRequestPermissionsResult. The task copies the
 * stream on a worker thread and reports progress to the horizontal dialog; when it ends, the
 * dialog is hidden, the button enabled and playMusic called. The button's tag string holds the
 * playback state, and the fields output, total and df are shared with the task.
 */
package com.calvaro.maameldi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calvaro.maameldi.CommonFiles.CommonUtility;
import com.calvaro.maameldi.CommonFiles.TypefaceSpan;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class MusicPlayer extends AppCompatActivity {
    private Context ctx=this;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT=200;
    private ImageView imgplaystop;
    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, saved on pause and handed to seekTo on resume.
     */
    private int length;
    private ProgressDialog pDialog;
    private AdRequest adRequest;
    private TextView lblad;
    private AdRequest adRequest1;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private AdView mAdView1;
    private String music_url="";
    private TextView lblmustitle;
    private String music_path="";
    String musicname;
    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.activity_music_player);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        SpannableString s=new SpannableString("Music/ સંગીત");
        s.setSpan(new TypefaceSpan(this, "font/gujarati_vaani.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);

        // Must run before any download starts: it creates pDialog and imgplaystop and fills
        // music_url and musicname, which startDownload and the task read.
        allocateMemory();

        // Below Android 6 storage permissions are granted at install, so the download starts at
        // once. From 6 on, both read and write must already be granted at runtime; otherwise they
        // are requested and the download waits for the result callback.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            int checkWriteStoragePermission = ContextCompat.checkSelfPermission(MusicPlayer.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkReadStoragePermission=ContextCompat.checkSelfPermission(MusicPlayer.this,Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkWriteStoragePermission == PackageManager.PERMISSION_GRANTED
                    && checkReadStoragePermission==PackageManager.PERMISSION_GRANTED)
                startDownload();
            else
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
        }
        else {
           startDownload();
        }

        imgplaystop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the player state: STOP builds a new player, PLAY means playing and
                // pauses it, PAUSE resumes from the saved position, and any other value stops the
                // player.
                if (imgplaystop.getTag().equals("STOP")) {
                    playMusic();
                } else if (imgplaystop.getTag().equals("PLAY")) {
                    imgplaystop.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_circle1));
                    imgplaystop.setTag("PAUSE");
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            // Saved only when the player was actually playing; otherwise length
                            // keeps its earlier value.
                            length = mediaPlayer.getCurrentPosition();
                        }
                    }
                } else if (imgplaystop.getTag().equals("PAUSE")) {
                    imgplaystop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle));
                    imgplaystop.setTag("PLAY");
                    // Resumes from the stored position, e.g. paused at 42000 ms, playback starts
                    // again at 42 seconds.
                    mediaPlayer.seekTo(length);
                    mediaPlayer.start();
                } else {
                    imgplaystop.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_circle1));
                    imgplaystop.setTag("STOP");
                    mediaPlayer.stop();
                }
            }
        });
    }
    private void startDownload() {
        showpDialog();
        // The button stays disabled until onPostExecute, so playback cannot be started while the
        // file is being copied.
        imgplaystop.setEnabled(false);
        String url = music_url;
        new DownloadFileAsync().execute(url);
    }
    private void EnableButtonsAndPlayMusic() {
        hidePDialog();
        imgplaystop.setEnabled(true);
        playMusic();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reacts only to this request code with two results, one for each permission asked for in
        // onCreate.
        if(requestCode==EXTERNAL_STORAGE_PERMISSION_CONSTANT && grantResults.length==2)
            startDownload();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void playMusic() {
        imgplaystop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle));
        imgplaystop.setTag("PLAY");
        // Each call creates a new player from music_url, and the field now refers to that new
        // object.
        mediaPlayer = MediaPlayer.create(ctx, Uri.parse(music_url));
        // create gives null when the track can't be prepared; the button is then left ready to
        // try again.
        if (mediaPlayer == null) {
            imgplaystop.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_circle1));
            imgplaystop.setTag("STOP");
            return;
        }
        mediaPlayer.start();
    }
    @Override
    protected void onDestroy() {
        // The player goes with the screen, also when a rotation rebuilds it.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }
    private void allocateMemory() {
        // DOWN truncates the KB figure in the dialog: 1600 bytes is 1.5625 KB and shows as 1.56.
        df.setRoundingMode(RoundingMode.DOWN);
        pDialog=new ProgressDialog(ctx);
        pDialog.setMessage("Downloading file, Please wait...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        // The bar runs from 0 to 100, matching the percentage the task publishes.
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        lblmustitle=(TextView)findViewById(R.id.lblmustitle);
        imgplaystop=(ImageView)findViewById(R.id.imgplaystop);
        imgplaystop.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_circle1));
        imgplaystop.setTag("STOP");

        lblad=(TextView)findViewById(R.id.lblad);

        mAdView=(AdView)findViewById(R.id.adView);
        adRequest= CommonUtility.AdReq();
        mAdView.loadAd(adRequest);

        mAdView1=(AdView)findViewById(R.id.adView1);
        adRequest1=CommonUtility.AdReq();
        mAdView1.loadAd(adRequest1);

        // Loaded here so it may be ready by the time onBackPressed checks isLoaded.
        mInterstitialAd=new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.ad_full_banner));

        AdRequest adRequest2= CommonUtility.AdReq();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest2);

        Bundle b=getIntent().getExtras();
        // Without extras there is no title or URL to work with, so the screen is closed.
        if(b!=null)
        {
            musicname=b.getString("music_title");
            lblmustitle.setText(musicname);
            music_url =b.getString("music_url");
            music_path=ctx.getResources().getString(R.string.storagepath)+musicname+".mp3";
        }
        else
            finish();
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
    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown instead of leaving; only when none is ready does back
        // stop playback and finish the screen.
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
            finish();
        }
    }
    private void showpDialog() {

        if (!pDialog.isShowing())
            pDialog.show();
    }
    private void hidePDialog() {
        // The field is set to null after dismissing, so a second call does nothing.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    /**
     * Compares canonical paths, which resolve .. and symbolic links, and appends a separator so a
     * sibling folder sharing the prefix does not pass. With base /data/songs, /data/songs/a.mp3
     * passes, while /data/songs2/a.mp3 and /data/songs/../a.mp3 fail.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }
    OutputStream output = null;
    /**
     * Bytes copied so far, written on the worker thread and read by onProgressUpdate for the KB
     * label.
     */
    long total = 0;
    DecimalFormat df=new DecimalFormat("##.##");
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... aurl) {
            try {
                URL url = new URL(aurl[0]);

                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                String storagepath=ctx.getResources().getString(R.string.storagepath);
                new File(storagepath).mkdirs();
                File musicFile = new File(storagepath+musicname+".mp3");
                // Stops a title holding path parts such as ../ from writing outside the storage
                // folder; the IOException lands in the catch below.
                if(!isInsideFolder(new File(storagepath), musicFile))
                    throw new IOException("Invalid music file name: "+musicname);
                // A saved track is not fetched again: onPostExecute plays it on the main thread.
                if(musicFile.exists())
                    return null;
                InputStream input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(musicFile);
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1)
                {
                    total += count;
                    // Percentage of the reported content length: 512000 of 1024000 bytes gives 50.
                    long progress=(total * 100) / lenghtOfFile;
                    publishProgress(String.valueOf(progress));

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
            }
            // Any exception ends the copy in the catch above; the task still returns null, so
            // onPostExecute enables the button and starts playback.
            return null;
        }
        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Runs on the main thread after doInBackground, also when the file already existed or
            // the copy stopped early.
            EnableButtonsAndPlayMusic();
        }
        @Override
        protected void onProgressUpdate(String... progress) {
            // Called on the main thread before onPostExecute, while pDialog is still set.
            pDialog.setProgress(Integer.parseInt(progress[0]));
            pDialog.setMessage(""+df.format(total/1024.00f)+" KB");
        }
    }
}
