/*
 * Holds the base addresses the app uses for its web service, images and privacy policy page. It
 * also has a helper that creates a Typeface from a font file bundled in the assets on every call,
 * and a builder for an ad request with no custom settings.
 */
package com.calvaro.maameldi.CommonFiles;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.ads.AdRequest;

public class CommonUtility {

    public static String getServerURL = "http://apps-server.example/universal/godapps/webservice/";
    public static String getImageURL = "http://apps-server.example/universal/godapps/images/";
    public static String getPrivacyPolicyURL = "http://apps-server.example/universal/godapps/privacy_policy/";
    public static android.graphics.Typeface getCustomFont(Context context) {
        return android.graphics.Typeface.createFromAsset(context.getAssets(),
                "font/gujarati_vaani.ttf");
    }

    public static AdRequest AdReq(){
        return new AdRequest.Builder().build();
    }

}
