// Stand-in for the Mobile Ads SDK's AdListener, which no registry here serves; see README.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
