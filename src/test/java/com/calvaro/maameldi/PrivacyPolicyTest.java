/*
 * Tests the app's launcher screen, which shows the privacy policy. It loads the policy page and
 * opens the dashboard; offline, it shows a network error dialog instead of loading.
 * NetworkConnetionState.isInternetOn accepts a device with Wi-Fi but no mobile network.
 */
package com.calvaro.maameldi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calvaro.maameldi.CommonFiles.CommonUtility;
import com.calvaro.maameldi.CommonFiles.NetworkConnetionState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class PrivacyPolicyTest extends ServerTestBase {

    /** Starts the manifest's launcher activity, as Android starts the app. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the launcher from the manifest rather than naming a class, so whichever activity
        // the manifest marks as launcher is started with the same intent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected, so neither can count as a connection.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void launcherLoadsPolicyAndOpenAppOpensDashboard() throws Exception {
        Activity activity = launch();
        WebView page = activity.findViewById(R.id.privacypolicy);
        // The page url is the privacy-policy base, pointed at the local server, plus
        // meldi_maa.html.
        assertEquals(CommonUtility.getPrivacyPolicyURL + "meldi_maa.html", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.openapp).performClick();
        assertEquals(Dashboard.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the app finishes the policy screen, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsNetworkError() throws Exception {
        goOffline();
        Activity activity = launch();
        // The newest dialog shown is taken as the network error.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("No Internet Connection"));
        // Offline, the web view never loads any url.
        assertEquals(null, shadowOf((WebView) activity.findViewById(R.id.privacypolicy)).getLastLoadedUrl());
    }

    @Test
    public void wifiOnlyDeviceCountsAsOnline() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry models a device with no mobile network; a connected Wi-Fi alone must
        // be enough.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkConnetionState.isInternetOn(app));
    }
}
