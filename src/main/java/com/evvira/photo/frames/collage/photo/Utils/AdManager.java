/*
 * Static helpers for Google Mobile Ads banners and a shared interstitial. The constructor must be
 * called first, because it stores the application context and creates the single InterstitialAd
 * that the other methods use. bannerAds builds a fresh AdView inside a given container.
 * interstitialAds sets the ad unit and starts loading. interstitialShow shows the ad at random,
 * then reloads it, and closing the ad also triggers a reload.
 */
package com.evvira.photo.frames.collage.photo.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvira.photo.frames.collage.photo.R;

import java.util.Random;

@SuppressLint("StaticFieldLeak")
public class AdManager {
    private static InterstitialAd interstitialAd;
    private static Context context;

    public AdManager(Context context) {
        // The application context is stored, not the caller's activity, so the static field refers
        // to the app rather than to one screen.
        AdManager.context = context.getApplicationContext();
        interstitialAd = new InterstitialAd(AdManager.context);
    }

    /**
     * The size code maps as follows: 1 gives MEDIUM_RECTANGLE, 2 gives BANNER, and any other value
     * gives SMART_BANNER. If context is still unset, the exception is caught and only printed.
     */
    public static void bannerAds(final ViewGroup ll, int size) {
        try {
            final com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(context);
            if (size == 1) {
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            } else if (size == 2) {
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            } else {
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            }
            mAdView.setAdUnitId(context.getResources().getString(R.string.bannerId));

            // The view stays GONE until onAdLoaded, so the container takes up no space for an ad
            // that never arrives.
            mAdView.setVisibility(View.GONE);

            ll.addView(mAdView);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }
            });

            mAdView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void interstitialAds() {
        try {
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitialId));
            interstitialAd.loadAd(new AdRequest.Builder().build());

            // Reloading on close keeps an ad ready for the next interstitialShow.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void interstitialShow(int digit) {
        // nextInt(digit) returns 0 to digit-1, and 0 is then turned into 1. So the ad is attempted
        // when the draw is 0 or 1. With digit 4 that is 2 of 4 draws, and with digit 1 it is every
        // call. digit must be positive, because nextInt throws otherwise and this call sits
        // outside the try.
        int x = new Random().nextInt(digit);
        if (x == 0)
            x = 1;

        if (x == 1) {
            try {
                if (interstitialAd != null && interstitialAd.isLoaded())
                    interstitialAd.show();

                // A new load is requested after every show attempt, whether or not an ad was
                // shown.
                interstitialAd.loadAd(new AdRequest.Builder().build());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
