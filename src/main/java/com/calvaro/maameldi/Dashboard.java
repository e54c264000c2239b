/*
 * Runs the app's home screen, which shows two auto-advancing image sliders filled from server
 * JSON, a row of tiles that each open another activity, a banner ad, a navigation drawer and a
 * share menu. onCreate binds the views, creates one Timer that drives both sliders, and sends
 * three Volley requests. Their callbacks fill the image and link lists and reinstall the slider
 * adapters. The ad-timing request saves "counttime" and "int_ad" into NewDataStorage. Timer ticks
 * run off the UI thread, so each one posts to a Handler before a pager is moved. onDestroy cancels
 * the Timer.
 */
package com.calvaro.maameldi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.calvaro.maameldi.CommonFiles.AppController;
import com.calvaro.maameldi.CommonFiles.CommonUtility;
import com.calvaro.maameldi.CommonFiles.NewDataStorage;
import com.calvaro.maameldi.CommonFiles.TypefaceSpan;
import com.calvaro.maameldi.CustomAdapter.ImageSliderAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Alias for the activity itself, used as the Context for intents, adapters, the dialog and
     * storage.
     */
    private Context ctx = this;
    private AdView mAdView;

    /**
     * vPager is the main slider (R.id.viewPager), filled by DashboardSliderImages. vPager1 is the
     * second slider (R.id.vp_slider), filled by NavigationSliderImages.
     */
    private ViewPager vPager, vPager1;
    /**
     * Index of the next page the main slider will show. It is static, so it belongs to the class
     * rather than to one activity instance and keeps its value if the activity is recreated in the
     * same process.
     */
    private static int currentPage = 0;
    /**
     * Created in slider() and shared by both slider tasks, so slider() must run before the end of
     * onCreate schedules on it.
     */
    private Timer swipeTimer;
    /**
     * Set on each main-slider tick to the page just shown.
     */
    private static int current;
    /**
     * Each image list is kept in step with its link list (appurl, appurl1): index i of both comes
     * from the same JSON object.
     */
    private ArrayList<String> arrImage, arrImage1;
    private ImageSliderAdapter sliderAdapter;
    ImageSliderAdapter sliderAdapter1;
    private LinearLayout ll_dots;
    private ArrayList<String> appurl, appurl1;
    private int iscancel = 0;
    private LinearLayout lay_gallery, lay_video, lay_music, lay_desc, lay_location, lay_ringtone, lay_about;
    private TextView lblgallery, lblvideo, lblmusic, lbldesc, lbllocation, lblringtone, lblabout;
    private AdRequest adRequest;
    /**
     * Opened in onCreate under the name "AndroidLearning"; holds app_id, counttime and int_ad.
     */
    NewDataStorage dataStorage;
    private TextView[] dots;

    /**
     * Order matters here. setContentView must come before any findViewById. memoryAllocation must
     * run before setlistener so the tiles are bound. The app_id write must happen before adTime
     * reads it. slider() must run before the final schedule because it creates swipeTimer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        SpannableString st = new SpannableString("માં મેલડી");
        // The span runs from 0 to the title's length, so every character of the title is drawn
        // with the given font.
        st.setSpan(new TypefaceSpan(this, "font/gujarati_vaani.ttf"), 0, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        actionBar.setTitle(st);
        vPager1 = (ViewPager) findViewById(R.id.vp_slider);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        arrImage1 = new ArrayList<>();
        appurl1 = new ArrayList<>();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's home icon; syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        dataStorage = new NewDataStorage("AndroidLearning", ctx);
        memoryAllocation();
        // Because 7 is written just before adTime, adTime's read returns 7 rather than its
        // fallback of 1.
        dataStorage.write("app_id",7);
        adTime();
        // Used by the "rate" drawer item to build the store page address.
        appPackageName = getPackageName();
        vPager = (ViewPager) findViewById(R.id.viewPager);
        arrImage = new ArrayList<>();
        appurl = new ArrayList<>();
        // The adapter starts with empty lists; DashboardSliderImages and adTime later replace it
        // with one built from the filled lists.
        sliderAdapter = new ImageSliderAdapter(ctx, arrImage, appurl);
        vPager.setAdapter(sliderAdapter);
        slider();
        setlistener();
        DashboardSliderImages();
        NavigationSliderImages();

        // The callbacks are empty, so manual swipes do not update page_position; the next auto
        // tick moves on from page_position, not from the page the user swiped to.
        vPager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Created on the main thread, this Handler is bound to its looper, so posted updates run
        // where the ViewPager may be changed.
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // page_position runs from 0 up to the last page and then wraps. With 3 images the
                // sequence is 1, 2, 0, 1, and so on.
                if (page_position >= arrImage1.size() - 1) {
                    page_position = 0;
                } else {
                    page_position = page_position + 1;
                }
                vPager1.setCurrentItem(page_position, true);
            }
        };
        // First move after 3 s, then one every 3 s. The main slider uses a 4 s period instead.
        // Both run on swipeTimer, which onDestroy cancels.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                // This runs on the Timer's own thread; posting hands the page change over to the
                // UI thread.
                handler.post(update);
            }
        }, 3000, 3000);
    }

    String appPackageName;
    /**
     * Fetches ad settings for the stored app id. If the first object's "error" is "0", counttime
     * becomes the long parsed from the second object's "time" and int_ad its "int_ad". Any other
     * code stores the R.string.adtime value and 0. A network failure writes only counttime and
     * leaves int_ad as it was.
     */
    private void adTime() {


        String url = CommonUtility.getServerURL + "godads.php?app_id=" + dataStorage.read("app_id",1);
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            if (response.getJSONObject(0).getString("error").equals("0")) {

                                dataStorage.write("counttime", Long.parseLong(response.getJSONObject(1).getString("time")));
                                dataStorage.write("int_ad", response.getJSONObject(1).getInt("int_ad"));


                            } else {
                                dataStorage.write("counttime", Long.parseLong(ctx.getString(R.string.adtime)));
                                dataStorage.write("int_ad", 0);

                            }
                        } catch (JSONException e) {
                            // A JSONException skips the remaining writes, but the adapter rebuild
                            // below still runs.
                            e.printStackTrace();
                        }
                        // The main slider's adapter is rebuilt from the current arrImage and
                        // appurl, which are still empty if DashboardSliderImages has not answered
                        // yet.
                        sliderAdapter = new ImageSliderAdapter(ctx, arrImage, appurl);
                        vPager.setAdapter(sliderAdapter);


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dataStorage.write("counttime", Long.parseLong(ctx.getString(R.string.adtime)));
            }

        });

        // Each attempt waits up to 10000 ms, with up to 5 retries. With the default multiplier of
        // 1 the timeout doubles on each retry: 10 s, 20 s, 40 s and so on.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "test");
    }


    /**
     * Each tile starts its own activity and leaves the dashboard on the back stack; lay_about
     * opens ImportantDates. The lay_* fields must already be bound by memoryAllocation.
     */
    private void setlistener() {
        lay_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, MusicList.class));
            }
        });
        lay_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, RingtoneList.class));
            }
        });
        lay_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, ImageGallery.class));
            }
        });

        lay_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, Location.class));
            }
        });

        lay_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, Story.class));
            }
        });
        lay_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, VideoPlayer.class));
            }
        });
        lay_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, ImportantDates.class));
            }
        });
    }

    /**
     * Binds the tiles, labels and banner, starts the ad load and applies the custom font to each
     * of the seven labels.
     */
    private void memoryAllocation() {
        lay_gallery = (LinearLayout) findViewById(R.id.lay_gallery);
        lay_desc = (LinearLayout) findViewById(R.id.lay_desc);
        lay_video = (LinearLayout) findViewById(R.id.lay_video);
        lay_music = (LinearLayout) findViewById(R.id.lay_music);
        lay_ringtone = (LinearLayout) findViewById(R.id.lay_ringtone);
        lay_location = (LinearLayout) findViewById(R.id.lay_location);
        lay_about = (LinearLayout) findViewById(R.id.lay_about);
        lblabout = (TextView) findViewById(R.id.lblabout);
        lblgallery = (TextView) findViewById(R.id.lblgallery);
        lblvideo = (TextView) findViewById(R.id.lblvideo);
        lbllocation = (TextView) findViewById(R.id.lbllocation);
        lblmusic = (TextView) findViewById(R.id.lblmusic);
        lblringtone = (TextView) findViewById(R.id.lblringtone);
        lbldesc = (TextView) findViewById(R.id.lbldesc);
        mAdView = (AdView) findViewById(R.id.adView);

        // The request is built by CommonUtility and loaded at once; onPause, onResume and
        // onDestroy below drive the banner through the activity lifecycle.
        adRequest = CommonUtility.AdReq();
        mAdView.loadAd(adRequest);
        lblmusic.setTypeface(CommonUtility.getCustomFont(ctx));
        lblringtone.setTypeface(CommonUtility.getCustomFont(ctx));
        lbldesc.setTypeface(CommonUtility.getCustomFont(ctx));
        lblabout.setTypeface(CommonUtility.getCustomFont(ctx));
        lblvideo.setTypeface(CommonUtility.getCustomFont(ctx));
        lbllocation.setTypeface(CommonUtility.getCustomFont(ctx));
        lblgallery.setTypeface(CommonUtility.getCustomFont(ctx));
    }

    /**
     * Fetches list id=4 for the second slider. The lists are appended to, not cleared; onCreate
     * creates them empty just before.
     */
    private void NavigationSliderImages() {


        String url = CommonUtility.getServerURL + "playstore-apps.php?id=4";
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // A JSONException leaves the loop at the failing element; entries
                                // read before it are kept and still shown.
                                JSONObject slider = (JSONObject) response.get(i);
                                arrImage1.add(slider.getString("image"));
                                appurl1.add(slider.getString("url"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A new adapter is installed rather than the old one being notified, so
                        // the pager picks up the filled lists.
                        sliderAdapter1 = new ImageSliderAdapter(ctx, arrImage1, appurl1);
                        vPager1.setAdapter(sliderAdapter1);

                    }
                }, new Response.ErrorListener() {

            // On failure the second slider stays empty; update's wrap test then keeps
            // page_position at 0, since it is never below size - 1.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "test");
    }

    /**
     * Creates swipeTimer and schedules the main slider: the first tick comes at 3 s, then one
     * every 4 s.
     */
    private void slider() {

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With 3 images the pages shown are 0, 1, 2; currentPage then reaches 3, equals
                // the size, and is reset so 0 is shown again.
                if (currentPage == arrImage.size()) {
                    currentPage = 0;
                }
                current = currentPage;
                // The post-increment shows currentPage and then advances it, so current holds the
                // page just shown.
                vPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                handler.post(Update);
            }
        }, 3000, 4000);
    }

    /**
     * Fetches list id=5 for the main slider and fills arrImage and appurl the same way
     * NavigationSliderImages fills the second slider's lists, with the same partial-read and
     * empty-on-failure behaviour.
     */
    private void DashboardSliderImages() {


        String url = CommonUtility.getServerURL + "playstore-apps.php?id=5";
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject slider = (JSONObject) response.get(i);
                                arrImage.add(slider.getString("image"));
                                appurl.add(slider.getString("url"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        sliderAdapter = new ImageSliderAdapter(ctx, arrImage, appurl);
                        vPager.setAdapter(sliderAdapter);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "test");
    }

    /**
     * An open drawer is closed first; only when it is closed does back leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home goes through onBackPressed, so an open drawer closes instead of the activity ending.
     * Share breaks out of the switch and returns the base class's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.share_app:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey Meldi Maa Follower,\nCheck out new Meldi Maa App on Playstore\n- Meldi Maa Video\n- Meldi Maa Music\n- Meldi Maa Story\n- Meldi Maa Temple Location\n" +
                        "- Meldi Maa Images\n- Meldi Maa Ringtones\n- Poonam dates list and set reminder on specific poonam date\n" +
                        "- PlayStore પર મેલડી માં ની નવી Application ઉપલબ્ધ છે \n" +
                        "જેમાં મેલડી માં ના વિડિયો ,મેલડી માં ના ગીત ,મેલડી માનીં રિંગટોન, મેલડી માં ની વાર્તા ,મેલડી માં ના મંદિર ,\nમેલડી માં ના ફોટા તથા પૂનમ (પૂર્ણિમા) ની યાદી છે. \nતો શેની જુવો છો રાહ, Link પર ક્લિક કરી ડાઉનલોડ કરો\nhttps://play.google.com/store/apps/details?id=com.calvaro.maameldi");
                // Sent as plain text without a chooser wrapper, so the system picks or asks for
                // the receiving app.
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Feedback opens its screen and finishes this one, so pressing back there does not return
     * here. Rate shows a toast and then opens the store page for appPackageName; a failed launch
     * shows a second toast. Other apps asks first through a dialog. In each case the drawer is
     * closed and true is returned, which marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.feedback) {
            ctx.startActivity(new Intent(ctx, Feedback.class));
            finish();
        } else if (id == R.id.rate) {
            Toast.makeText(ctx, "Kindly Give 5 star Rating and review", Toast.LENGTH_LONG).show();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else if (id == R.id.otherapps) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Advertisement Notice");
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // Only the positive button acts; "No" just dismisses the dialog.
                        case DialogInterface.BUTTON_POSITIVE:
                            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Studio")));
                            break;
                    }
                }
            };
            builder.setMessage("Do you want to see our other apps?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).setCancelable(false).show();

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The banner pauses before the activity does and resumes after it, mirroring the lifecycle
     * order.
     */
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Cancelling swipeTimer drops the scheduled tasks of both sliders, so no further ticks are
     * posted after the activity is gone.
     */
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        swipeTimer.cancel();
        super.onDestroy();
    }

    /**
     * An instance field rather than a local, because the anonymous Runnable in onCreate must
     * assign it, and Java does not let inner classes assign captured locals.
     */
    int page_position = 0;


}
