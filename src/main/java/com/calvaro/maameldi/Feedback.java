/*
 * Collects an email and a message, rejects either one if it is blank after trimming, and posts
 * both with app_id 7 to the server's feedback.php through the shared Volley queue while a progress
 * dialog that can't be cancelled blocks the screen. A JSON array whose first object has error "0"
 * counts as success: it thanks the user and leaves through onBackPressed. Any other answer, a
 * parse failure or a network error shows the same retry message and keeps the screen open with the
 * text still entered.
 */
package com.calvaro.maameldi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calvaro.maameldi.CommonFiles.AppController;
import com.calvaro.maameldi.CommonFiles.CommonUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sends the user's email and message to the server. The dashboard finished itself when it opened
 * this screen, so leaving it opens the dashboard again.
 */
public class Feedback extends AppCompatActivity {
    /**
     * Holds this activity, set when the object is built, for the listeners and Toasts.
     */
    private Context ctx=this;
    private ProgressDialog pDialog;
    private EditText txtemail, txtmessage;
    private Button btnsend;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.activity_feedback);
        ActionBar abar = getSupportActionBar();
        abar.setHomeButtonEnabled(true);
        abar.setDisplayHomeAsUpEnabled(true);
        abar.setTitle("Feedback");
        txtemail=(EditText)findViewById(R.id.txtemail);
        txtmessage=(EditText)findViewById(R.id.txtmessage);
        btnsend=(Button)findViewById(R.id.btnsend);
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email=txtemail.getText().toString().trim();
                String message=txtmessage.getText().toString().trim();
                // Trimming first means input of only spaces counts as empty, so "  " gives the
                // prompt instead of sending a request.
                if(email.length()==0 || message.length()==0)
                    Toast.makeText(ctx, "Please enter your email and message", Toast.LENGTH_LONG).show();
                else
                    sendFeedback(email, message);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow in the action bar comes here too, so both ways out reopen the
                // dashboard.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ctx, Dashboard.class));
        finish();
    }
    private void sendFeedback(final String email, final String message)
    {
        // A new dialog is made for each send; since it can't be cancelled, it stays until one of
        // the two listeners dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String url= CommonUtility.getServerURL+"feedback.php";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener <String>()
        {
            @Override
            public void onResponse(String response)
            {
                pDialog.dismiss();
                try
                {
                    // Reads element 0 as the status. An empty array or a missing error key throws
                    // JSONException and falls through to the failure message.
                    if(new JSONArray(response).getJSONObject(0).getString("error").equals("0"))
                    {
                        Toast.makeText(ctx, "Thank you for your feedback", Toast.LENGTH_LONG).show();
                        // The return skips the failure Toast below, which every other path
                        // reaches.
                        onBackPressed();
                        return;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Toast.makeText(ctx, "Unable to send feedback, try again", Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(ctx, "Unable to send feedback, try again", Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("app_id", "7");
                param.put("email", email);
                param.put("message", message);
                return param;
            }
        };
        // Each attempt waits up to 10000 ms, with up to 5 retries and the default backoff
        // multiplier lengthening the timeout between them.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
