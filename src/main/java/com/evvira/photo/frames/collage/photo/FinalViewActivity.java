/*
 * Shows one saved image: Glide loads the file named by the absolute path in the FinalImage extra
 * into finalImage, with the decoding done off the main thread. The back arrow only finishes the
 * activity, returning to whichever screen started it.
 */
package com.evvira.photo.frames.collage.photo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows the image whose absolute path comes in the "FinalImage" extra. */
public class FinalViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_view);

        findViewById(R.id.iv_arrowBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView finalImage = findViewById(R.id.finalImage);
        Glide.with(this).load(getIntent().getStringExtra("FinalImage")).into(finalImage);
    }
}
