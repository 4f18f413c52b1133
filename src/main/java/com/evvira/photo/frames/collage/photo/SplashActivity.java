/*
 * Shows the splash layout for 2000 ms, then opens MainActivity and finishes. Meanwhile it sets up
 * AdManager's shared interstitial and loads a second interstitial of its own. When the delay ends,
 * that second ad is shown if it has loaded.
 */
package com.evvira.photo.frames.collage.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvira.photo.frames.collage.photo.Utils.AdManager;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The constructor must run before interstitialAds, because it sets AdManager's static
        // context and creates the interstitial that interstitialAds loads.
        new AdManager(this);
        AdManager.interstitialAds();
        AdLoad();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                // MainActivity is started before this ad is shown. Any exception from the show
                // attempt is swallowed.
                try {
                    if (interstitialAds != null && interstitialAds.isLoaded())
                        interstitialAds.show();
                } catch (Exception e) {
                }

            }
        }, 2000);

    }

    /**
     * This interstitial is separate from AdManager's static one and is used only for the splash.
     */
    private InterstitialAd interstitialAds;

    /**
     * Creates the interstitial with the application context and starts loading it. Any failure is
     * swallowed and leaves the field null or unloaded, which the show check handles.
     */
    public void AdLoad() {
        try {
            interstitialAds = new InterstitialAd(getApplicationContext());
            interstitialAds.setAdUnitId(getResources().getString(R.string.interstitialId));
            interstitialAds.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

}
