/*
 * Displays one story at a time in a ViewPager backed by KathaPagerAdapter and lets the user share
 * the current story as plain text. The tapped story's id, title and detail arrive as String extras
 * from Story. The id picks the starting page through DatabaseInfo, which must still hold the rows
 * Story stored. Swiping to another page reloads the title and detail from that table, and
 * shareStory sends whichever pair was set last. The share action comes from action_menu, which
 * onCreateOptionsMenu inflates.
 */
package com.calvaro.maameldi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calvaro.maameldi.CommonFiles.CommonUtility;
import com.calvaro.maameldi.CommonFiles.TypefaceSpan;
import com.calvaro.maameldi.CustomAdapter.KathaPagerAdapter;
import com.calvaro.maameldi.DataGetset.StoryGetset;

import java.util.List;

public class StoryDetails extends AppCompatActivity {

    private TextView lblstitle,lblsdetail;
    /**
     * SId comes from the intent. STitle and SDetail start as the intent's raw strings and are
     * replaced with the table's plain text after a swipe.
     */
    int SId;
    String STitle,SDetail;
    private Context ctx=this;
    ViewPager viewPager;
    ProgressDialog pDialog;
    DatabaseInfo db;
    List<StoryGetset> storyRows;
    //Ads
    private InterstitialAd mInterstitialAd;
    private AdView mAdView,mAdView1;
    private AdRequest adRequest,adRequest1;
    private TextView lblad;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_katha);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString("Story/ વાર્તા");
        s.setSpan(new TypefaceSpan(this, "font/gujarati_vaani.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);
        db = new DatabaseInfo(this);
        allocationMemory();
    }

    private void allocationMemory() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Story puts the id as a String, so it is parsed here; a non-numeric string throws
            // NumberFormatException.
            SId=Integer.parseInt(bundle.getString("id"));
            STitle=bundle.getString("title");
            SDetail=bundle.getString("detail");
        }
        else
            finish();
        //for ads
        lblad = (TextView) findViewById(R.id.lblad);
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = CommonUtility.AdReq();
        mAdView.loadAd(adRequest);
        mAdView1 = (AdView) findViewById(R.id.adView1);
        adRequest1 = CommonUtility.AdReq();
        mAdView1.loadAd(adRequest1);
        mInterstitialAd = new InterstitialAd(StoryDetails.this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_full_banner));
        AdRequest adRequest2 = CommonUtility.AdReq();
        mInterstitialAd.loadAd(adRequest2);
        viewPager = (ViewPager) findViewById(R.id.viewPagerKatha);
        KathaPagerAdapter adapter = new KathaPagerAdapter(ctx,String.valueOf(SId));
        viewPager.setAdapter(adapter);
        // The listener is added after this jump, so landing on the starting page does not run
        // onPageSelected.
        viewPager.setCurrentItem(db.getPositionFromStoryID(SId));
        Toast.makeText(ctx, "Scroll Left/Right to see Next/Previous Story", Toast.LENGTH_LONG).show();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page's story id is read in the row order the pager shows, and that story
                // becomes the one the share sends.
                storyRows = db.getAllDetail(Integer.parseInt(db.getStoryID().get(position)));
                // Only the first returned row is used; an empty result would throw
                // IndexOutOfBoundsException.
                STitle=storyRows.get(0).getTitle();
                SDetail=storyRows.get(0).getDetail();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            case R.id.menu_share:
                shareStory();
                // After sharing, control falls through to the superclass call, and that call's
                // result is returned.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareStory(){
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Maa Mogal! Share Story...");
        // The share uses the title and detail of the story that opened this screen until the pager
        // moves to another page.
        String dd = SDetail;
        // A detail longer than 500 characters is cut to its first 500 plus "...", so 620
        // characters become 503. Exactly 500 characters are sent unchanged.
        if(dd.length() > 500)
        {
            dd=dd.substring(0,500)+"...";
        }
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Read more story about Meldi Maa! Download App on playstore\nhttps://play.google.com/store/apps/details?id=com.calvaro.maameldi\n"+STitle+"\n--------------------------------------------------------\n"+dd);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(sharingIntent, "send"));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed(){
        //Ads
        if ( mInterstitialAd.isLoaded()) {
            // Unlike Story, this screen's back path leaves the stored table as it is.
            mInterstitialAd.show();
        } else {
            finish();
        }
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
}
