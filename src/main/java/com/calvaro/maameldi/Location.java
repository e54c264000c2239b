package com.calvaro.maameldi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.calvaro.maameldi.CustomAdapter.LocationAdapter;
import com.calvaro.maameldi.DataGetset.LocationGetset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the temples from the server with address and mobile; a tap opens the map at that temple.
 */
public class Location extends AppCompatActivity {
    private Context ctx=this;
    private ProgressDialog pDialog;
    private ListView listview_location;
    private ArrayList<LocationGetset> arrLocation;
    private LocationAdapter adapter;

    private TextView lblad;
    private AdView mAdView;
    private AdView mAdView1;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.activity_location);
        ActionBar abar = getSupportActionBar();
        abar.setHomeButtonEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString("Temple/ મંદિર");
        s.setSpan(new TypefaceSpan(this, "font/gujarati_vaani.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        abar.setTitle(s);
        allocatememory();
        if(NetworkConnetionState.isNetworkAvailable(ctx))
            getLocationFromServer();
        else
            NetworkErrorDialogbox(ctx);
        listview_location.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocationGetset temple = arrLocation.get(position);
                double lat = Double.parseDouble(temple.getLat().trim());
                double log = Double.parseDouble(temple.getLog().trim());
                Uri geo = Uri.parse("geo:" + lat + "," + log + "?q=" + lat + "," + log + "(" + Uri.encode(temple.getTname()) + ")");
                startActivity(new Intent(Intent.ACTION_VIEW, geo));
            }
        });
    }
    private void allocatememory() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        listview_location=(ListView)findViewById(R.id.listview_location);
        arrLocation=new ArrayList<>();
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
    public void getLocationFromServer()
    {
        showpDialog();
        String url= CommonUtility.getServerURL+"locations.php?app_id=7";
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener <String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    // Element 0 is the status object; the temples follow it.
                    JSONArray arr=new JSONArray(response);
                    if(arr.getJSONObject(0).getString("error").equals("0"))
                    {
                        arrLocation.clear();
                        for(int i=1;i<arr.length();i++)
                        {
                            JSONObject obj=arr.getJSONObject(i);
                            arrLocation.add(new LocationGetset(ctx, obj.getString("name"), obj.getString("address"),
                                    obj.getString("mobile"), obj.getString("lat"), obj.getString("log")));
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                adapter = new LocationAdapter(ctx,arrLocation);
                listview_location.setAdapter(adapter);
                hidePDialog();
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
}
