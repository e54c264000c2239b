/*
 * Answers whether the device has a usable network, through the system ConnectivityManager.
 * isNetworkAvailable scans every network the manager reports and succeeds on the first one in the
 * CONNECTED state, while isInternetOn looks only at the mobile and wifi types.
 */
package com.calvaro.maameldi.CommonFiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkConnetionState {

	Context ctx;
	
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // With no connectivity service or no network list, the answer falls through to false.
	    if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    // Logs each state it checks, so the log shows every network seen up to the
                    // first connected one.
                    Log.i("Class", netInfo[i].getState().toString());
                    // States such as CONNECTING or SUSPENDED count as not connected.
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
	    return false;
	}

	public static boolean isInternetOn(Context context) {

		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only a connected mobile or wifi network gives true. A type the device lacks, such as
		// mobile on a wifi-only tablet, has no NetworkInfo.
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
				wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
				|| (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
			return true;
		} else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED)
				|| (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)) {
			return false;
		}
		return false;
	}
}
