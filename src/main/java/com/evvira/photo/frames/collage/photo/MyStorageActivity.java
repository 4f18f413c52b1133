/*
 * Lists the non-empty files in a folder named after the app on external storage and shows them in
 * a three-column grid. The folder is scanned once in onCreate. The inner adapter reads and edits
 * the activity's arrayList directly, so a list index is always the adapter position. Tapping an
 * image opens it in FinalViewActivity. The delete button asks for confirmation, then removes the
 * file and its list entry, and shows noItemFound once the list is empty.
 */
package com.evvira.photo.frames.collage.photo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvira.photo.frames.collage.photo.Utils.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyStorageActivity extends AppCompatActivity {
    ImageView iv_arrowBack;
    LinearLayout noItemFound;

    RecyclerView recyclerview;
    GridLayoutManager gridLayoutManager;

    /**
     * Absolute paths of the listed files, in the order they are shown. It is filled before the
     * adapter is created and shrinks as items are deleted.
     */
    ArrayList<String> arrayList;
    ImageGalleryAdapter imageGalleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_storage);

        iv_arrowBack = findViewById(R.id.iv_arrowBack);
        noItemFound = findViewById(R.id.noItemFound);


        recyclerview = findViewById(R.id.recyclerview_mycollage);
        // The span count of 3 gives three columns that scroll vertically.
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(gridLayoutManager);

        RelativeLayout bannerAd = findViewById(R.id.adsLayout);
        // AdManager.bannerAds matches only sizes 1 and 2, so 0 gets a SMART_BANNER.
        AdManager.bannerAds(bannerAd,0);

        iv_arrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        arrayList = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, so the isDirectory and
        // null checks below keep the loop off a missing folder.
        File direc = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        File[] files = direc.listFiles();
        if (direc.isDirectory() && files != null) {
            for (File f : files) {
                if (f.exists()) {
                    // Files of 0 bytes are left out, so an empty file never gets a grid cell.
                    if (f.length() > 0)
                        arrayList.add(f.getAbsolutePath());
                }
            }
        }

        // With nothing found, no adapter is attached and only the empty-state view shows.
        if (arrayList.size() == 0) {
            noItemFound.setVisibility(View.VISIBLE);
        } else {
            // Reversing flips whatever order listFiles returned, which the file system decides,
            // before the adapter first reads the list.
            Collections.reverse(arrayList);
            imageGalleryAdapter = new ImageGalleryAdapter(MyStorageActivity.this);
            recyclerview.setAdapter(imageGalleryAdapter);
        }
    }


    /**
     * Has no list of its own; every read and removal goes to the outer arrayList.
     */
    public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ViewHolder> {

        /**
         * These two fields are reassigned on every bind. Each bind attaches its listeners to the
         * views found in that run.
         */
        ImageView imageView;
        ImageView deleteClick;
        Context context;

        ImageGalleryAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the item layout's root layout params are not
            // applied against the RecyclerView.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mystorageimage, null));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder hold, final int pos) {
            // The work is posted to a Handler on the main looper, so the views are filled on a
            // later message, after onBindViewHolder has returned.
            new Handler().post(new Runnable() {
                public void run() {

                    imageView = hold.itemView.findViewById(R.id.gallery_image);
                    deleteClick = hold.itemView.findViewById(R.id.deleteClick);

                    // Glide loads the file path, caches it on disk, and centre-crops it to fill
                    // the cell.
                    Glide.with(context).load(arrayList.get(pos)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                            .into(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tapped file's path is passed under the "FinalImage" extra.
                            startActivity(new Intent(MyStorageActivity.this, FinalViewActivity.class).putExtra("FinalImage", arrayList.get(pos)));
                        }
                    });

                    deleteClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(MyStorageActivity.this).setMessage("Are you sure you want to Delete ?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The file is deleted first, then its list entry, and
                                            // then the adapter is told. notifyItemRemoved animates
                                            // the gap. notifyItemRangeChanged rebinds the items
                                            // from pos onward, so their listeners capture their
                                            // new, smaller positions. For example, after deleting
                                            // pos 1 of 4, the old item 2 is rebound as pos 1.
                                            new File(arrayList.get(pos)).delete();
                                            arrayList.remove(pos);
                                            notifyItemRemoved(pos);
                                            notifyItemRangeChanged(pos, arrayList.size());

                                            // Deleting the last remaining item brings back the
                                            // empty-state view.
                                            if (arrayList.size() == 0)
                                                noItemFound.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setNegativeButton("Cancel", null).create().show();
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

    }


}
