/*
 * Lets the user pick a frame and stickers through SelectActivity and flattens the result into a
 * PNG. Each pick first loads one set of drawables into the static bitmapsList and then starts
 * SelectActivity for a result. onActivityResult then reads the returned position from that same
 * list, so the list must not change between the two calls. A frame replaces the frame image, while
 * each sticker adds a new view. save draws the whole picture layout into a bitmap, writes it to a
 * folder named after the app on external storage, and opens FinalViewActivity with the file's
 * path.
 */
package com.evvira.photo.frames.collage.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Puts a frame and stickers from SelectActivity on the picture and saves it for MyStorageActivity. */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener {
    /** The frames or the stickers on offer; SelectActivity shows it and returns an index into it. */
    static ArrayList<Bitmap> bitmapsList = new ArrayList<>();

    /**
     * Request codes for startActivityForResult; onActivityResult treats any code other than FRAMES
     * as a sticker pick.
     */
    private static final int FRAMES = 1;
    private static final int STICKERS = 2;

    FrameLayout picture;
    ImageView frameImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        picture = findViewById(R.id.picture);
        frameImage = findViewById(R.id.frameImage);

        findViewById(R.id.btnFrames).setOnClickListener(this);
        findViewById(R.id.btnStickers).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons carry this listener, so any other id here is the save button.
        if (v.getId() == R.id.btnFrames)
            select(FRAMES, "Frames", R.drawable.frame1, R.drawable.frame2);
        else if (v.getId() == R.id.btnStickers)
            select(STICKERS, "Stickers", R.drawable.sticker1, R.drawable.sticker2);
        else
            save();
    }

    private void select(int requestCode, String tag, int... drawables) {
        // Clearing first makes the list indices start at 0 and match the positions SelectActivity
        // returns, e.g. frame2 at 1; every tap decodes fresh bitmaps.
        bitmapsList.clear();
        for (int drawable : drawables)
            bitmapsList.add(BitmapFactory.decodeResource(getResources(), drawable));
        startActivityForResult(new Intent(this, SelectActivity.class).putExtra("Tag", tag), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        // A missing extra falls back to position 0.
        Bitmap bitmap = bitmapsList.get(data.getIntExtra("position", 0));
        if (requestCode == FRAMES) {
            frameImage.setImageBitmap(bitmap);
        } else {
            ImageView sticker = new ImageView(this);
            sticker.setImageBitmap(bitmap);
            // Each sticker is 300 by 300 pixels and is added as the last child, so it draws over
            // everything already in picture.
            picture.addView(sticker, 300, 300);
        }
    }

    private void save() {
        // The bitmap has picture's current laid-out size, and draw renders the frame and every
        // sticker view into it.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));

        File direc = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        direc.mkdirs();
        try {
            // A new unique name for each save, so earlier saves stay.
            File file = File.createTempFile("IMG_", ".png", direc);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            startActivity(new Intent(this, FinalViewActivity.class).putExtra("FinalImage", file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
