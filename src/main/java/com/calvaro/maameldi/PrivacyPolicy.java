/*
 * Shows the hosted privacy policy page in a WebView and lets the user continue to the dashboard.
 * When the network check fails, an error dialog is shown instead; its OK button ends the whole
 * process, and the continue link stays disabled. Pressing back closes the screen and stores false
 * under the privacy_policy preference.
 */
package com.calvaro.maameldi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calvaro.maameldi.CommonFiles.CommonUtility;
import com.calvaro.maameldi.CommonFiles.NetworkConnetionState;

public class PrivacyPolicy extends AppCompatActivity {
    private Context ctx=this;
    private ProgressDialog pDialog;

    WebView privacypolicy;
  TextView openapp;

    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.activity_privacy_policy);

        privacypolicy=(WebView)findViewById(R.id.privacypolicy);
        openapp=(TextView)findViewById(R.id.openapp);
        // Disabled until the page load has been started, so without a network the user cannot go
        // on to the dashboard.
        openapp.setEnabled(false);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        if(NetworkConnetionState.isNetworkAvailable(ctx))
        {
            showpDialog();
            // loadUrl starts an asynchronous load and returns, so the dialog shown above is hidden
            // again straight after.
            privacypolicy.loadUrl(CommonUtility.getPrivacyPolicyURL +"meldi_maa.html");
            openapp.setEnabled(true);
            hidePDialog();
        }
        else
            NetworkErrorDialogbox(ctx);

        openapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx,Dashboard.class));
                // Finishing removes this screen from the back stack, so pressing back on the
                // dashboard does not return here.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences prf= PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor=prf.edit();
        editor.putBoolean("privacy_policy",false);
        // commit writes synchronously, so the flag is stored before the method returns.
        editor.commit();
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
                    // System.exit ends the process after finish, so no other screen of the app
                    // stays open.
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
}
