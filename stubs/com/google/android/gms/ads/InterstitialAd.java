// Stand-in for the Mobile Ads SDK's InterstitialAd, which no registry here serves; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only logs, then calls onAdClosed at once; the SDK displays the ad and calls it when the user
     * dismisses it.
     */
    public void show() {
        if (!loaded)
            return;
        Log.i("InterstitialAd", "shows " + adUnitId);
        loaded = false;
        if (adListener != null)
            adListener.onAdClosed();
    }
}
