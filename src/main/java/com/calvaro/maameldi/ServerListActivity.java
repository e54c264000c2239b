package com.calvaro.maameldi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calvaro.maameldi.CommonFiles.AppController;
import com.calvaro.maameldi.CommonFiles.CommonUtility;
import com.calvaro.maameldi.CommonFiles.NetworkConnetionState;
import com.calvaro.maameldi.CommonFiles.TypefaceSpan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that lists one of the server's lists, with the network check, progress dialog, banner
 * ads and interstitial on back that RingtoneList has. Element 0 of the server's answer is the
 * status object; the entries follow it when its "error" is "0".
 */
public abstract class ServerListActivity extends AppCompatActivity {
    protected Context ctx=this;
    private ProgressDialog pDialog;
    private InterstitialAd mInterstitialAd;

    /**
     * Reads one entry of the list.
     */
    protected abstract void addEntry(JSONObject obj) throws JSONException;

    /**
     * Shows the entries read so far and closes the progress dialog with hidePDialog. Runs after
     * every answer, even one with another status or a bad entry.
     */
    protected abstract void showList();

    /**
     * Sets the layout, which holds adView and adView1, the title in the Gujarati font, and the ads.
     */
    protected void setUpScreen(int layout, String title) {
        setContentView(layout);
        ActionBar abar = getSupportActionBar();
        abar.setHomeButtonEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString(title);
        s.setSpan(new TypefaceSpan(this, "font/gujarati_vaani.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        abar.setTitle(s);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        ((AdView)findViewById(R.id.adView)).loadAd(CommonUtility.AdReq());
        ((AdView)findViewById(R.id.adView1)).loadAd(CommonUtility.AdReq());
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_full_banner));
        mInterstitialAd.loadAd(CommonUtility.AdReq());
    }

    /**
     * Fetches the list when a network is up, else shows the Network Error dialog.
     */
    protected void loadList(String endpoint) {
        if(NetworkConnetionState.isNetworkAvailable(ctx))
            getListFromServer(endpoint);
        else
            NetworkErrorDialogbox(ctx);
    }

    protected void getListFromServer(String endpoint)
    {
        if (!pDialog.isShowing())
            pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET, CommonUtility.getServerURL + endpoint, new Response.Listener <String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    JSONArray arr=new JSONArray(response);
                    if(arr.getJSONObject(0).getString("error").equals("0"))
                    {
                        for(int i=1;i<arr.length();i++)
                            addEntry(arr.getJSONObject(i));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                showList();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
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

    protected void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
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
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else
            finish();
    }
}
