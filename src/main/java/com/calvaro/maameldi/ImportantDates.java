package com.calvaro.maameldi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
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
import com.calvaro.maameldi.CustomAdapter.ImportantDatesAdapter;
import com.calvaro.maameldi.DataGetset.ImportantDateGetset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the Poonam dates from the server, each with its reminder state; ImportantDatesAdapter sets
 * and dismisses the reminders.
 */
public class ImportantDates extends AppCompatActivity {
    private Context ctx=this;
    private ProgressDialog pDialog;
    private ListView listview_dates;
    private ArrayList<ImportantDateGetset> arrDates;
    private ImportantDatesAdapter adapter;
    private DatabaseHandler db;

    private TextView lblad;
    private AdView mAdView;
    private AdView mAdView1;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.activity_dates);
        ActionBar abar = getSupportActionBar();
        abar.setHomeButtonEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString("Poonam/ પૂનમ");
        s.setSpan(new TypefaceSpan(this, "font/gujarati_vaani.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        abar.setTitle(s);
        allocatememory();
        if(NetworkConnetionState.isNetworkAvailable(ctx))
            getDatesFromServer();
        else
            NetworkErrorDialogbox(ctx);
    }
    private void allocatememory() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        listview_dates=(ListView)findViewById(R.id.listview_dates);
        arrDates=new ArrayList<>();
        db=new DatabaseHandler(ctx);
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
    public void getDatesFromServer()
    {
        showpDialog();
        String url= CommonUtility.getServerURL+"poonam.php?app_id=7";
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener <String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    // Element 0 is the status object; the dates follow it, as d-M-yyyy.
                    JSONArray arr=new JSONArray(response);
                    if(arr.getJSONObject(0).getString("error").equals("0"))
                    {
                        arrDates.clear();
                        for(int i=1;i<arr.length();i++)
                        {
                            JSONObject obj=arr.getJSONObject(i);
                            ImportantDateGetset date=new ImportantDateGetset();
                            date.setPoonam(obj.getString("poonam"));
                            date.setFestival(obj.getString("festival"));
                            date.setDates(obj.getString("date").trim());
                            // Orange marks a date with a reminder set, as the adapter reads it.
                            date.setStatus(db.isAvailable(date.getDates()) ? "#e67e22" : "#000000");
                            arrDates.add(date);
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                adapter = new ImportantDatesAdapter(ctx,arrDates);
                listview_dates.setAdapter(adapter);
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
