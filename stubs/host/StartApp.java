// Stand-in host: starts the app as Android would, against the content server stand-in, and prints its first screen.
package com.calvaro.maameldi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvaro.maameldi.CommonFiles.CommonUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Objects;

/** Run by name: mvn -q test -Dtest=StartApp -Dcontent.server=http://127.0.0.1:8080 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String server = Objects.requireNonNull(System.getProperty("content.server"), "set -Dcontent.server=http://127.0.0.1:PORT");
        CommonUtility.getServerURL = CommonUtility.getServerURL.replace("http://apps-server.example", server);
        CommonUtility.getImageURL = CommonUtility.getImageURL.replace("http://apps-server.example", server);
        CommonUtility.getPrivacyPolicyURL = CommonUtility.getPrivacyPolicyURL.replace("http://apps-server.example", server);

        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Started " + launcher.getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof WebView) {
            // Robolectric's WebView fetches and draws nothing, unlike Android's, so only the URL
            // it was last asked to load can be printed.
            System.out.println("WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
