/*
 * Home screen with two buttons that share one click handler: every tap first calls
 * AdManager.interstitialShow, then starts EditorActivity for the editor button and
 * MyStorageActivity otherwise.
 */
package com.evvira.photo.frames.collage.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evvira.photo.frames.collage.photo.Utils.AdManager;

/** Home screen: opens the editor or My Storage, giving the shared interstitial a chance on the way. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnEditor).setOnClickListener(this);
        findViewById(R.id.btnMyStorage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdManager.interstitialShow(1);
        // Only two views have this listener, so any id other than btnEditor is the My Storage
        // button.
        startActivity(new Intent(this, v.getId() == R.id.btnEditor ? EditorActivity.class : MyStorageActivity.class));
    }
}
