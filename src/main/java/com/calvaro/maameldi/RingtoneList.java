/*
 * Fetches the ringtone list from the server with a Volley POST and shows it in a ListView; tapping
 * a row opens MusicPlayer with that row's title and URL. onCreate sets up views and ads in
 * allocatememory. It then calls getRingtoneFromServer only when the network is available;
 * otherwise it shows a dialog whose OK ends the process. The response handler refills arrRingAdt,
 * which is both the adapter's data and the source the click handler reads by position.
 */
package com.calvaro.maameldi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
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
import com.calvaro.maameldi.CustomAdapter.RingtoneAdapter;
import com.calvaro.maameldi.DataGetset.RingtoneGetSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RingtoneList extends AppCompatActivity {
    private Context ctx=this;
    private ProgressDialog pDialog;
    private ListView listview_ring;
    /**
     * Holds the parsed rows in server order; a row's position in the list is its index here.
     */
    private ArrayList<RingtoneGetSet> arrRingAdt;
    private RingtoneAdapter adapter;
    private RingtoneGetSet rGetSet;
    Intent in=null;

    private AdRequest adRequest;
    private TextView lblad;
    private AdRequest adRequest1;
    private AdView mAdView;
    private AdView mAdView1;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.activity_ring);
        ActionBar abar = getSupportActionBar();
        abar.setHomeButtonEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);
        final SpannableString s = new SpannableString("Ringtone/ રિંગટોન");
        s.setSpan(new TypefaceSpan(this, "font/gujarati_vaani.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        abar.setTitle(s);
        // Runs first so that pDialog, listview_ring and arrRingAdt exist before the request and
        // the click listener use them.
        allocatememory();
        if(NetworkConnetionState.isNetworkAvailable(ctx))
            getRingtoneFromServer();
        else
            NetworkErrorDialogbox(ctx);
        listview_ring.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                in = new Intent(ctx, MusicPlayer.class);
                // The extras keys must match those MusicPlayer reads in allocateMemory; the
                // empty-string concatenation turns each value into a String.
                in.putExtra("music_title", "" + arrRingAdt.get(position).getRingTitle());
                in.putExtra("music_url", "" + arrRingAdt.get(position).getRingUrl());
                ctx.startActivity(in);
            }
        });
    }
    private void allocatememory() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        listview_ring=(ListView)findViewById(R.id.listview_ring);
        arrRingAdt=new ArrayList<>();
        lblad=(TextView)findViewById(R.id.lblad);
        mAdView=(AdView)findViewById(R.id.adView);
        adRequest= CommonUtility.AdReq();
        mAdView.loadAd(adRequest);

        mAdView1=(AdView)findViewById(R.id.adView1);
        adRequest1=CommonUtility.AdReq();
        mAdView1.loadAd(adRequest1);

        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_full_banner));
        AdRequest adRequest2= CommonUtility.AdReq();
        mInterstitialAd.loadAd(adRequest2);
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
        // Back shows a loaded interstitial instead of closing; the screen finishes only when no ad
        // is ready.
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else
            finish();
    }
    public void getRingtoneFromServer()
    {
        showpDialog();

        // app_id travels in the query string, since getParams below sends no form fields.
        String url= CommonUtility.getServerURL+"ringtones.php?app_id=7";

        StringRequest strReq = new StringRequest( Request.Method.POST, url, new Response.Listener <String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    JSONArray arr=new JSONArray(response);
                    // Element 0 is a status object; rows are read only when its error value is
                    // "0".
                    String error_code=arr.getJSONObject(0).getString("error");
                    if(error_code.equals("0"))
                    {
                        // Cleared first so a repeated response replaces the rows rather than
                        // adding to them.
                        arrRingAdt.clear();
                        // Starts at 1 to skip the status object: an array of 4 elements yields 3
                        // ringtones.
                        for(int i=1;i<arr.length();i++)
                        {
                            JSONObject obj=arr.getJSONObject(i);
                            rGetSet =new RingtoneGetSet();
                            rGetSet.setRingTitle(obj.getString("title"));
                            // Trimmed so surrounding whitespace does not reach the URL passed to
                            // MusicPlayer.
                            rGetSet.setRingUrl(obj.getString("music").trim());
                            Log.d("url",""+obj.getString("music").trim());
                            arrRingAdt.add(rGetSet);
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Also runs after a non-zero error code or a JSONException, so the list then shows
                // whatever arrRingAdt holds, which is empty on first load.
                setGridAdapter();
                hidePDialog();
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure after all retries, only the dialog is hidden; no adapter is
                // set and the list stays empty.
                hidePDialog();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                return param;
            }
        };

        // Starts with a 10 s timeout and allows 5 retries, so 6 attempts in all. The default
        // multiplier of 1 doubles the timeout on each retry: 10 s, 20 s, 40 s and so on.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding String request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }
    private void setGridAdapter() {
        // A new adapter is built over the same list object on each response.
        adapter = new RingtoneAdapter(ctx,arrRingAdt);
        listview_ring.setAdapter(adapter);
    }
}
