/*
 * Shows a list of stories fetched from the server, mirrors them into the local DatabaseInfo table,
 * and opens StoryDetails for a tapped row. onCreate runs allocateMemory first, because it sets
 * ctx, the progress dialog, the empty list and the database that the network check and the request
 * rely on. When the device is online, getStoryFromServer posts a Volley request whose reply fills
 * sarraylist and the table in the same order and then attaches StoryAdapter. Offline, a dialog
 * offers only to close the app. StoryDetails pages through the table's contents, so this screen
 * clears it on each successful load and when leaving without showing an ad.
 */
package com.calvaro.maameldi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.calvaro.maameldi.CustomAdapter.StoryAdapter;
import com.calvaro.maameldi.DataGetset.StoryGetset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Story extends AppCompatActivity {

    private ListView listView_story;
    private StoryAdapter adapter;
    private ArrayList<StoryGetset> sarraylist;
    private Context ctx;
    private ProgressDialog pDialog;
    /**
     * Reused holder for the row being built in the parse loop; each new row is assigned to it
     * before being added to the list.
     */
    private StoryGetset Sgetset;
    //Ads
    private InterstitialAd mInterstitialAd;
    private AdView mAdView,mAdView1;
    private AdRequest adRequest,adRequest1;
    private TextView lblad;
    DatabaseInfo db;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString("Story/ વાર્તા");
        s.setSpan(new TypefaceSpan(this, "font/gujarati_vaani.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);

        allocateMemory();
        // ctx is null until allocateMemory sets it, so that call must come before this check.
        if(NetworkConnetionState.isNetworkAvailable(ctx))
            getStoryFromServer();
        else
            NetworkErrorDialogbox(ctx);
        listView_story.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent stor = new Intent(ctx, StoryDetails.class);
                // position indexes sarraylist directly, so adapter rows must follow list order.
                // The concatenation turns each value into a String, which gives the text "null"
                // when a getter returns null.
                stor.putExtra("id",""+sarraylist.get(position).getId());
                stor.putExtra("title",""+sarraylist.get(position).getTitle());
                // The detail passed here is the raw server string, while the table holds the
                // Html.fromHtml text of it.
                stor.putExtra("detail",""+sarraylist.get(position).getDetail());
                startActivity(stor);
            }
        });
    }

    private void allocateMemory() {
        ctx=this;
        listView_story=(ListView)findViewById(R.id.listview_story);
        pDialog=new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        sarraylist=new ArrayList<StoryGetset>();
        db = new DatabaseInfo(this);

        //for ads
        lblad = (TextView) findViewById(R.id.lblad);
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = CommonUtility.AdReq();
        mAdView.loadAd(adRequest);
        mAdView1 = (AdView) findViewById(R.id.adView1);
        adRequest1 = CommonUtility.AdReq();
        mAdView1.loadAd(adRequest1);
        mInterstitialAd = new InterstitialAd(Story.this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_full_banner));
        AdRequest adRequest2 = CommonUtility.AdReq();
        mInterstitialAd.loadAd(adRequest2);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void getStoryFromServer(){
        showpDialog();
        // app_id travels in the query string, and getParams below adds no POST fields.
        final String url = CommonUtility.getServerURL + "storys.php?app_id=7";
        StringRequest strReq = new StringRequest(Request.Method.POST,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is a JSON array whose element 0 carries the error flag and whose
                    // later elements are stories, so an array of 4 yields 3 stories.
                    JSONArray array = new JSONArray(response);
                    String errorstr = array.getJSONObject(0).getString("error");
                    // Any other flag value leaves the list empty and the table untouched, and the
                    // empty adapter is still attached below.
                    if (errorstr.equals("0")) {
                        sarraylist.clear();
                        // Stories kept from an earlier load are dropped first, so rows and pager
                        // positions stay one per served story.
                        db.emptyTable();
                        for (int i = 1; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            Sgetset = new StoryGetset();
                            Sgetset.setId(obj.getString("id"));
                            Sgetset.setTitle(obj.getString("title"));
                            Sgetset.setDetail(obj.getString("detail").trim());
                            // The id must be a decimal integer string, or a NumberFormatException
                            // escapes the JSONException catch. Title and detail are stored as
                            // plain text made by Html.fromHtml, unlike the raw strings kept in the
                            // list.
                            db.insertstory(Integer.parseInt(obj.getString("id")),String.valueOf(Html.fromHtml(obj.getString("title"))),String.valueOf(Html.fromHtml(obj.getString("detail").trim())));
                            sarraylist.add(Sgetset);

                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; rows parsed before the failure stay in the
                    // list and are still shown.
                    e.printStackTrace();
                }
                setGridAdapter();
                hidePDialog();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only the dialog closes and no adapter is set, so the list
                // stays blank.
                hidePDialog();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Each attempt gets a 10 second timeout, with up to 5 retries (at most 6 attempts), and
        // the timeout grows by the default backoff multiplier on each retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000,5,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }
    private void setGridAdapter(){
        // A new adapter is built on each call, over the same list object.
        adapter=new StoryAdapter(ctx,sarraylist);
        listView_story.setAdapter(adapter);
    }
    public void NetworkErrorDialogbox(Context context)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Network Error");
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //finish app
                        Story.this.finish();
                        // Ends the whole process after finishing this screen. "Ok" is the dialog's
                        // only button.
                        System.exit(0);
                        break;
                }
            }
        };
        alert.setMessage("Error! No Internet Connection. Please ensure that your internet connection is working and retry.").setPositiveButton("Ok", dialogClickListener).show();
    }
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    private void hidePDialog() {
        // Dropping the reference makes a second call do nothing.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    @Override
    public void onBackPressed(){
        //Ads
        if ( mInterstitialAd.isLoaded()) {
            // When the ad is loaded, it is shown instead; this path neither finishes the screen
            // nor clears the table.
            mInterstitialAd.show();
        } else {
            // The stored stories are also cleared when the screen closes without showing the
            // interstitial.
            db.emptyTable();
            finish();
        }
    }

}
