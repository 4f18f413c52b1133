/*
 * Checks the launch path end to end: the manifest's launcher is SplashActivity, which starts
 * MainActivity and finishes once two seconds of main-looper time have passed, having shown exactly
 * one interstitial.
 */
package com.evvira.photo.frames.collage.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The app's start: the launcher activity that the manifest names, as a user opens the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeAfterTwoSecondsAndShowsItsInterstitial() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager resolves this from the manifest's launcher intent filter.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // idleFor advances the paused main looper's clock by 2000 ms and runs every task due by
        // then, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The InterstitialAd stub logs under this tag only when show finds an ad loaded, so one
        // entry means exactly one show succeeded.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
