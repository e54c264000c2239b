package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener, which can't be had here. Since no ad is ever served,
 * nothing calls it.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
