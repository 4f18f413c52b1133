/*
 * Shows the bitmaps in EditorActivity.bitmapsList as a picker. The "Tag" extra chooses frame mode
 * or sticker mode. Tapping an item returns its index under "position" with RESULT_OK and finishes.
 * The caller can use that index on the same static list, because the adapter shows that list in
 * order.
 */
package com.evvira.photo.frames.collage.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvira.photo.frames.collage.photo.Utils.AdManager;

import java.util.ArrayList;

public class SelectActivity extends AppCompatActivity {
    TextView headerTxt;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        RelativeLayout bannerAd = findViewById(R.id.adsLayout);
        // Size 2 requests a standard BANNER ad from AdManager.
        AdManager.bannerAds(bannerAd, 2);

        findViewById(R.id.iv_arrowBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headerTxt = findViewById(R.id.headerTxt);

        recyclerView = findViewById(R.id.recyclerView);
        // Only the exact value "Frames" picks frame mode; any other value falls into sticker mode.
        String Tag = getIntent().getStringExtra("Tag");

        if (Tag.equals("Frames")) {
            headerTxt.setText("Select Frame");
            // For a horizontal GridLayoutManager, a span count of 2 means two rows that scroll
            // sideways.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayout.HORIZONTAL, false));
        } else {
            headerTxt.setText("Select Sticker");
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayout.HORIZONTAL, false));
            // Only sticker mode gets the primary-colour background behind the grid.
            recyclerView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        recyclerView.setAdapter(new RecyclerAdapter());
    }

    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        /**
         * Holds a reference to the shared static list, so getItemCount and binding follow its
         * contents as they stand.
         */
        ArrayList<Bitmap> bitmaps = EditorActivity.bitmapsList;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(SelectActivity.this).inflate(R.layout.item_recycler, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder hold, final int pos) {
            ImageView icon = hold.itemView.findViewById(R.id.itemImage);
            LinearLayout itemClick = hold.itemView.findViewById(R.id.itemClick);

            // Sticker mode is detected from the header text set in onCreate, so both strings must
            // stay identical. The icons are then forced to 300 by 300 pixels.
            if (headerTxt.getText().equals("Select Sticker")) {
                icon.getLayoutParams().height = 300;
                icon.getLayoutParams().width = 300;
            }

            Glide.with(SelectActivity.this).load(bitmaps.get(pos)).into(icon);

            itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // pos is the adapter index, which is also the index into
                    // EditorActivity.bitmapsList.
                    intent.putExtra("position", pos);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return bitmaps.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
