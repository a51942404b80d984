package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (there is no ad network here): told when an
 * interstitial closes.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
