/*
 * Robolectric tests that drive the real activities while the ad stubs stand in for the SDK. Before
 * each test, AdManager is set up the way the splash does it. Each test opens screens through
 * open(), taps list items found by item(), and checks the next started activity, result codes and
 * the InterstitialAd log. Saved and planted images live in the app-named folder on the emulated
 * external storage, the same folder EditorActivity.save writes to.
 */
package com.evvira.photo.frames.collage.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvira.photo.frames.collage.photo.Utils.AdManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** The screens after the splash, as a user taps through them, with the ads that they carry. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same path EditorActivity.save builds: external storage plus the app_name string.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));

    @Before
    public void setUpAdsAsTheSplashDoes() {
        // The instance is discarded, so only static AdManager state carries over. The home-button
        // test expects a log from the very first show, and the InterstitialAd stub writes one only
        // after loadAd.
        new AdManager(app);
        AdManager.interstitialAds();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start, resume and visible; idling the main
        // looper then runs posted work such as layout passes, so list view holders exist before
        // item() looks them up.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View item(Activity activity, int list, int position, int view) {
        RecyclerView recyclerView = activity.findViewById(list);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // would throw here.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    // Ads and the home screen

    private void assertBanner(View adsLayout, AdSize size) {
        // The AdView must be the container's first child. Visibility can be read at once because
        // the AdView stub calls onAdLoaded inside loadAd.
        AdView adView = (AdView) ((ViewGroup) adsLayout).getChildAt(0);
        assertEquals(size, adView.getAdSize());
        assertEquals(app.getString(R.string.bannerId), adView.getAdUnitId());
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void bannersHaveTheSizeAskedForAndShowOnceLoaded() {
        Intent select = new Intent(app, SelectActivity.class).putExtra("Tag", "Frames");
        assertBanner(open(SelectActivity.class, select).findViewById(R.id.adsLayout), AdSize.BANNER);
        assertBanner(open(MyStorageActivity.class, null).findViewById(R.id.adsLayout), AdSize.SMART_BANNER);
        FrameLayout container = new FrameLayout(app);
        // With the argument 1, bannerAds is expected to give a MEDIUM_RECTANGLE.
        AdManager.bannerAds(container, 1);
        assertBanner(container, AdSize.MEDIUM_RECTANGLE);
    }

    @Test
    public void homeButtonsOpenTheEditorAndMyStorageShowingTheSharedInterstitialEachTime() {
        Activity home = open(MainActivity.class, null);
        home.findViewById(R.id.btnEditor).performClick();
        assertEquals(EditorActivity.class.getName(), started(home));
        assertEquals("shows " + app.getString(R.string.interstitialId), ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        home.findViewById(R.id.btnMyStorage).performClick();
        assertEquals(MyStorageActivity.class.getName(), started(home));
        // The stub's show clears its loaded flag, so a second log entry means the ad was loaded
        // again between the two taps.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    // The picker and the editor

    @Test
    public void pickerShowsTheListInTwoSidewaysRowsAndReturnsTheTappedPosition() {
        // bitmapsList is static, so the test fills it directly with three bitmaps. SelectActivity
        // should then show three items, all laid out at once.
        EditorActivity.bitmapsList.clear();
        for (int i = 0; i < 3; i++)
            EditorActivity.bitmapsList.add(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(app, SelectActivity.class);
        Activity frames = open(SelectActivity.class, intent.putExtra("Tag", "Frames"));
        TextView header = frames.findViewById(R.id.headerTxt);
        assertEquals("Select Frame", header.getText());
        RecyclerView list = frames.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) list.getLayoutManager()).getOrientation());
        assertEquals(3, list.getChildCount());
        // Tapping position 1 must finish with RESULT_OK and hand back position 1.
        item(frames, R.id.recyclerView, 1, R.id.itemClick).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        assertEquals(1, shadowOf(frames).getResultIntent().getIntExtra("position", -1));

        // putExtra replaces the Tag on the reused intent, so this opens the sticker variant.
        Activity stickers = open(SelectActivity.class, intent.putExtra("Tag", "Stickers"));
        header = stickers.findViewById(R.id.headerTxt);
        assertEquals("Select Sticker", header.getText());
        list = stickers.findViewById(R.id.recyclerView);
        assertEquals(app.getResources().getColor(R.color.colorPrimary), ((ColorDrawable) list.getBackground()).getColor());
        View thumbnail = item(stickers, R.id.recyclerView, 0, R.id.itemImage);
        assertEquals(300, thumbnail.getLayoutParams().width);
        assertEquals(300, thumbnail.getLayoutParams().height);
    }

    /**
     * Taps the editor button and uses the intent it started, which also checks the Tag sent. It
     * then taps the back arrow for a negative position or the item otherwise. receiveResult passes
     * the picker's result to EditorActivity.onActivityResult with the request code recorded for
     * that intent.
     */
    private static void pick(Activity editor, int button, String tag, int position) {
        editor.findViewById(button).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(tag, intent.getStringExtra("Tag"));
        Activity select = open(SelectActivity.class, intent);
        (position < 0 ? select.findViewById(R.id.iv_arrowBack) : item(select, R.id.recyclerView, position, R.id.itemClick)).performClick();
        // Backing out never sets a result, so the code stays RESULT_CANCELED and the editor
        // returns early.
        shadowOf(editor).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private static Bitmap bitmap(View view) {
        // setImageBitmap wraps the bitmap in a BitmapDrawable, so getBitmap returns the very
        // object that assertSame compares.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    @Test
    public void editorPutsThePickedFrameAndStickerOnThePictureAndSavesIt() {
        Activity editor = open(EditorActivity.class, null);
        ImageView frame = editor.findViewById(R.id.frameImage);
        pick(editor, R.id.btnFrames, "Frames", -1);
        // The cancelled pick leaves the frame empty.
        assertNull(frame.getDrawable());
        pick(editor, R.id.btnFrames, "Frames", 1);
        // The list now holds frame1 and frame2, so position 1 is frame2's bitmap.
        assertSame(EditorActivity.bitmapsList.get(1), bitmap(frame));
        pick(editor, R.id.btnStickers, "Stickers", 0);
        // The sticker tap reloaded the list, so index 0 is now sticker1. Child index 1 assumes
        // picture held exactly one view before the sticker was added.
        assertSame(EditorActivity.bitmapsList.get(0), bitmap(((ViewGroup) editor.findViewById(R.id.picture)).getChildAt(1)));

        editor.findViewById(R.id.btnSave).performClick();
        Intent finalView = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalViewActivity.class.getName(), finalView.getComponent().getClassName());
        File saved = new File(finalView.getStringExtra("FinalImage"));
        // The saved file must sit directly in the app folder and be non-empty, which shows the PNG
        // was written.
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    // My Storage and the final view

    private void images(String... names) throws Exception {
        folder.mkdirs();
        for (String name : names) {
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            // Each file is an 8 by 8 PNG, so it has a non-zero length, unlike empty.png below.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }

    private static RecyclerView.Adapter<?> adapter(Activity storage) {
        // Null when MyStorageActivity sets no adapter, which is what it does when there is nothing
        // to list.
        return ((RecyclerView) storage.findViewById(R.id.recyclerview_mycollage)).getAdapter();
    }

    @Test
    public void myStorageShowsNoItemFoundWithNoFolderOrAnEmptyOne() throws Exception {
        Activity storage = open(MyStorageActivity.class, null);
        assertEquals(View.VISIBLE, storage.findViewById(R.id.noItemFound).getVisibility());
        assertNull(adapter(storage));

        // An existing but empty folder must behave like a missing one.
        folder.mkdirs();
        storage = open(MyStorageActivity.class, null);
        assertEquals(View.VISIBLE, storage.findViewById(R.id.noItemFound).getVisibility());
        assertNull(adapter(storage));
    }

    @Test
    public void myStorageListsNonEmptyFilesInReverseAndATapOpensTheFinalView() throws Exception {
        images("a.png", "b.png");
        // A zero-length file must be left out, so two items are expected.
        new File(folder, "empty.png").createNewFile();
        String last = null;
        // listFiles gives no fixed order, so the test finds the last non-empty file instead of
        // assuming b.png. Listing in reverse puts that file at position 0.
        for (File f : folder.listFiles())
            if (f.length() > 0)
                last = f.getAbsolutePath();

        Activity storage = open(MyStorageActivity.class, null);
        assertEquals(View.GONE, storage.findViewById(R.id.noItemFound).getVisibility());
        assertEquals(2, adapter(storage).getItemCount());
        item(storage, R.id.recyclerview_mycollage, 0, R.id.gallery_image).performClick();
        Intent intent = shadowOf(storage).getNextStartedActivity();
        assertEquals(last, intent.getStringExtra("FinalImage"));
        ImageView finalImage = open(FinalViewActivity.class, intent).findViewById(R.id.finalImage);
        // Glide decodes off the main thread and posts the result, so the loop sleeps 50 ms and
        // idles up to 100 times, about 5 seconds, until a drawable appears.
        for (int wait = 0; wait < 100 && finalImage.getDrawable() == null; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(finalImage.getDrawable());
    }

    private static void answerDelete(Activity storage, int button) {
        // Taps delete on the first item, checks the confirmation text, presses the given button,
        // then idles so posted updates run.
        item(storage, R.id.recyclerview_mycollage, 0, R.id.deleteClick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Delete ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myStorageDeletesOnlyAfterOkAndThenShowsNoItemFound() throws Exception {
        images("a.png");
        Activity storage = open(MyStorageActivity.class, null);
        answerDelete(storage, DialogInterface.BUTTON_NEGATIVE);
        // The negative button must keep both the file and the list item.
        assertEquals(1, folder.list().length);
        assertEquals(1, adapter(storage).getItemCount());

        answerDelete(storage, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, folder.list().length);
        assertEquals(0, adapter(storage).getItemCount());
        // After OK, the file and the item are gone, and the empty list brings back noItemFound.
        assertEquals(View.VISIBLE, storage.findViewById(R.id.noItemFound).getVisibility());
    }
}
