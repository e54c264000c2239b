/*
 * Supplies ViewPager pages from a list of image URLs, one page per URL, each showing its image
 * loaded through Glide. Tapping an image opens a dialog asking whether to install an app. On
 * "Yes", an interstitial ad load is requested and the entry at the same position in the second
 * list is opened with an ACTION_VIEW intent. The ad field is replaced each time a page is built,
 * so the dialog acts on whichever ad object was created last.
 */
package com.calvaro.maameldi.CustomAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calvaro.maameldi.R;

import java.util.ArrayList;

public class ImageSliderAdapter extends PagerAdapter {

    private static final String TAG = "Touch";
    /**
     * Page image URLs; its size is the page count, so appurl needs at least as many entries.
     */
    ArrayList<String> img_url;
    ArrayList<String> appurl;
    Context context;

    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;

    /**
     * Both lists are kept by reference, so later changes the caller makes to them show through
     * here. The context must be an Activity because instantiateItem casts it.
     */
    public ImageSliderAdapter(Context context, ArrayList<String> img_url, ArrayList<String> appurl) {
        this.context = context;
        this.img_url = img_url;
        this.appurl = appurl;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        mInterstitialAd = new InterstitialAd(context);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(context.getString(R.string.ad_full_banner));

        adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        // The ad shows as soon as it loads, and a load is requested only from the dialog's Yes
        // button, so no ad appears until the user confirms an install.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        // attachToRoot is false, so the page is added to the container explicitly below.
        View myImageLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.row_slider, container, false);

        final ImageView myImage = (ImageView) myImageLayout
                .findViewById(R.id.imgpro);

        myImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                mInterstitialAd.loadAd(adRequest);
                                // position is captured per page, so each image opens its own link.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + appurl.get(position))));
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // With setCancelable(false) the dialog closes only through Yes or No.
                builder.setMessage("Do you want to install this app?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).setCancelable(false).show();
            }
        });

        // thumbnail(0.5f) shows a half-resolution version first, and DiskCacheStrategy.ALL caches
        // both the source and the resized image.
        Glide.with(context).load(img_url.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(myImage);

        container.addView(myImageLayout);
        // The layout itself is the page key, which isViewFromObject matches by identity and
        // destroyItem removes.
        return myImageLayout;
    }

    @Override
    public int getCount() {
        return img_url.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

}
