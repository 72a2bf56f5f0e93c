/*
 * Robolectric tests that drive the app through its screens: they build and save a two-photo grid
 * collage, check the done screen's share and navigation buttons, select and delete pictures in My
 * Work, page, share and delete in the photo viewer, and check the image utility's decoding. The
 * fields main, gallery and grid are shared state. gridOfTwo and openMyWork set them, so each test
 * calls one of those before the helpers that read them. tap runs the main looper for a second so
 * deferred click actions finish. The nested Media provider stands in for the MediaStore when the
 * viewer deletes a picture.
 */
package com.TorvaLor.GlassPhotoFrames;

import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.click;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.idle;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.photo;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.shown;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.waitFor;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.waitForShown;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.withId;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.GlassPhotoFrames.adapter.GalleryAdapter;
import com.TorvaLor.GlassPhotoFrames.model.Gallery;
import com.TorvaLor.GlassPhotoFrames.ui.DoneFragment;
import com.TorvaLor.GlassPhotoFrames.ui.GalleryFragment;
import com.TorvaLor.GlassPhotoFrames.ui.HomeFrag;
import com.TorvaLor.GlassPhotoFrames.ui.MainActivity;
import com.TorvaLor.GlassPhotoFrames.ui.PhotoGridFrag;
import com.TorvaLor.GlassPhotoFrames.ui.PhotoViewFragment;
import com.TorvaLor.GlassPhotoFrames.ui.SubActivity;
import com.TorvaLor.GlassPhotoFrames.utility.ImageUtility;
import com.TorvaLor.GlassPhotoFrames.utility.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Issue 5: save and share a collage, My Work, the photo viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveGalleryViewerTest {

    /**
     * Set by gridOfTwo, openMyWork and viewerScalesDownHugePictures.
     */
    private MainActivity main;
    /**
     * Set only by openMyWork, which listed, row, deleteShown and the My Work tests rely on.
     */
    private GalleryFragment gallery;
    private RecyclerView grid;

    /** Clicks, then lets the pulse (or other animation) end and the action it deferred run. */
    private static void tap(View view) {
        click(view);
        // Advancing the paused main looper by a second runs work posted with a delay inside that
        // span. A bare click would leave that work pending and the assertions would see the old
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static File saveDir() {
        // The tests list this folder directly. doneOnGridSavesJpegAndShowsIt expects exactly one
        // file here, so it must hold no other pictures when the save runs.
        return new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(RuntimeEnvironment.getApplication()));
    }

    /** Home → Collage → the 2-frame grid → a red and a blue photo, shown in their cells. */
    private void gridOfTwo() throws Exception {
        main = AppTestSupport.startMain().get();
        AppTestSupport.grantStorage();
        RecyclerView list = shown(main).getView().findViewById(R.id.recyclerView);
        click(main.findViewById(R.id.t_collage));
        // Waits for the nine layouts and for position 1 to be bound, since its holder is null
        // until the RecyclerView lays it out.
        waitFor("grid layouts", () -> list.getAdapter().getItemCount() == 9 && list.findViewHolderForAdapterPosition(1) != null);
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.frame));
        // One landscape red and one portrait blue photo, so the collage test can look for both
        // colours.
        AppTestSupport.pick(main, photo("red", 300, 200, Color.RED), photo("blue", 200, 300, Color.BLUE));
        // Drops the intents recorded while picking. Without this, getNextStartedActivity in
        // saveGrid and failedSaveOpensNothing would return a picker intent instead of the done
        // screen or null.
        shadowOf(main).clearNextStartedActivities();
        View frame = waitForShown(main, PhotoGridFrag.class).getView().findViewById(R.id.frame);
        waitFor("photos in the cells", () -> pictures(frame).size() == 2);
    }

    /**
     * Only ImageViews holding a BitmapDrawable count, so empty cells or placeholder drawables
     * don't inflate the total, and the size tells how many photos are loaded.
     */
    private static ArrayList<Bitmap> pictures(View view) {
        ArrayList<Bitmap> found = new ArrayList<>();
        for (ImageView image : AppTestSupport.all(view, ImageView.class))
            if (image.getDrawable() instanceof BitmapDrawable)
                found.add(((BitmapDrawable) image.getDrawable()).getBitmap());
        return found;
    }

    private static boolean has(Bitmap bitmap, int color) {
        // Walks the flat row-major pixel index in steps of 7. x % width is the column and x /
        // width the row, so on a 300-wide bitmap x = 301 is pixel (1, 1). It returns on the first
        // close match, so large colour blocks are found without reading every pixel.
        for (int x = 0; x < bitmap.getWidth() * bitmap.getHeight(); x += 7)
            if (near(bitmap.getPixel(x % bitmap.getWidth(), x / bitmap.getWidth()), color))
                return true;
        return false;
    }

    private static boolean near(int p, int color) {
        // Compares only the red and blue channels and ignores green. For example, a pixel with red
        // 230 and blue 20 against Color.RED (255, 0) scores 25 + 20 = 45, which is not near.
        return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 40;
    }

    /**
     * Builds the grid, taps done and returns the SubActivity that MainActivity asked to start.
     */
    private SubActivity saveGrid() throws Exception {
        gridOfTwo();
        click(main.findViewById(R.id.fabDone));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("done screen not opened", next);
        // Robolectric records started intents but does not launch them, so the done screen is
        // built here from the recorded intent.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, next).setup().get();
        idle();
        return sub;
    }

    @Test
    public void doneOnGridSavesJpegAndShowsIt() throws Exception {
        SubActivity sub = saveGrid();
        assertTrue(sub.getShownFragment() instanceof DoneFragment);
        File[] saved = saveDir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap collage = BitmapFactory.decodeFile(saved[0].getPath(), options);
        // outMimeType is read from the file's bytes, so this checks the content is JPEG and not
        // just the name.
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(has(collage, Color.RED) && has(collage, Color.BLUE));
        // The media scanner must have been given exactly the saved path and nothing else.
        assertEquals(asList(saved[0].getPath()), new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths()));
        assertEquals(saved[0].getPath(), ((TextView) sub.findViewById(R.id.tvPath)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) sub.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // The done screen shows the saved collage at its decoded width.
        assertEquals(collage.getWidth(), shown.getWidth());
    }

    /** A save that cannot be written (a plain file where the folder should be) opens no done screen. */
    @Test
    public void failedSaveOpensNothing() throws Exception {
        gridOfTwo();
        File dir = saveDir();
        // File.delete removes only an empty folder. Creating a plain file under the same name then
        // makes any write into the folder fail.
        assertTrue(dir.delete() && dir.createNewFile());
        click(main.findViewById(R.id.fabDone));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // The plain file is still there, so the failing save didn't replace it with a folder.
        assertTrue(dir.isFile());
    }

    private static String snacks(Activity activity) {
        // Joins each snackbar's text followed by "|". The result is empty when no snackbar is
        // showing, and the text also serves as the failure message.
        String texts = "";
        for (View v : withId(activity.getWindow().getDecorView(), R.id.snackbar_text))
            texts += ((TextView) v).getText() + "|";
        return texts;
    }

    @Test
    public void doneScreenButtons() throws Exception {
        SubActivity sub = saveGrid();
        // The share intents must carry this file URI, built from the path the done screen shows.
        Uri file = Uri.fromFile(new File(((TextView) sub.findViewById(R.id.tvPath)).getText().toString()));
        tap(sub, R.id.share);
        Intent chooser = shadowOf(sub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The three arrays run in parallel, so index i ties a button to its app name and package.
        int[] ids = {R.id.shareInsta, R.id.shareTwitter, R.id.shareFacebook, R.id.sharewhatsapp};
        String[] names = {"Instagram", "Twitter", "Facebook", "WhatsApp"};
        String[] packages = {"com.instagram.android", "com.twitter.android", "com.facebook.katana", "com.whatsapp"};
        for (int i = 0; i < ids.length; i++) {
            tap(sub, ids[i]);
            // With the app missing, the tap starts nothing and only shows a "not installed"
            // snackbar.
            assertNull(shadowOf(sub).getNextStartedActivity());
            assertTrue(snacks(sub), snacks(sub).contains(names[i] + " is not installed"));
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            // Registers the package with the shadow package manager, so the second tap finds it
            // and sends straight to it.
            shadowOf(sub.getPackageManager()).installPackage(info);
            tap(sub, ids[i]);
            Intent direct = shadowOf(sub).getNextStartedActivity();
            assertEquals(packages[i], direct.getPackage());
            assertEquals(file, direct.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        tap(sub, R.id.fabHome);
        Intent home = shadowOf(sub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home restarts MainActivity with CLEAR_TOP but leaves this screen running. Only the back
        // button finishes it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(sub.isFinishing());
        tap(sub, R.id.fabBack);
        assertTrue(sub.isFinishing());
    }

    /** Three pictures in the save folder, oldest first; neither name order is the time order. */
    private static String[] savedPictures() throws Exception {
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            // (3 - i) % 3 gives pic0, pic2, pic1 for i = 0, 1, 2. Name order is then paths 0, 2, 1
            // and its reverse is 1, 2, 0, while newest first is 2, 1, 0, so a name sort can't pass
            // the order checks.
            File file = new File(saveDir(), "pic" + (3 - i) % 3 + ".jpg");
            assertTrue(new File(photo("p" + i, 300, 200, Color.GRAY)).renameTo(file));
            // Times are now minus 100, 90 and 80 seconds, so paths[0] is oldest and paths[2]
            // newest.
            assertTrue(file.setLastModified(System.currentTimeMillis() - 100000 + i * 10000));
            paths[i] = file.getPath();
        }
        return paths;
    }

    private void openMyWork() {
        main = AppTestSupport.startMain().get();
        AppTestSupport.grantStorage();
        tap(main, R.id.btnMyWork);
        gallery = waitForShown(main, GalleryFragment.class);
        grid = gallery.getView().findViewById(R.id.recycler_view);
        // The list is loaded once the progress bar is gone. Until then, rows and the empty text
        // can't be checked.
        waitFor("the list", () -> gallery.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    private ArrayList<String> listed() {
        ArrayList<String> paths = new ArrayList<>();
        // Reads the adapter's own list so the order checked is the data order, not only what is
        // laid out on screen.
        for (Gallery g : ((GalleryAdapter) grid.getAdapter()).galleryList)
            paths.add(g.getImgPath());
        return paths;
    }

    private View row(int position) {
        return AppTestSupport.row(grid, position);
    }

    private void longPress(int position) {
        // A long press starts a selection or toggles a row in one. Idling lets the posted view
        // updates run.
        row(position).performLongClick();
        idle();
    }

    private boolean deleteShown() {
        // In My Work the fabDone button is the delete button. These tests expect it visible only
        // while something is selected.
        return gallery.getView().findViewById(R.id.fabDone).getVisibility() == View.VISIBLE;
    }

    private void back() {
        // Idling after back lets the fragment transaction or the selection clearing finish before
        // the asserts.
        main.onBackPressed();
        idle();
    }

    @Test
    public void myWorkEmptyTextGoesBack() {
        openMyWork();
        View empty = gallery.getView().findViewById(R.id.txtEmpty);
        // With no saved pictures the empty text shows, and clicking it returns to HomeFrag.
        assertEquals(View.VISIBLE, empty.getVisibility());
        click(empty);
        assertTrue(shown(main) instanceof HomeFrag);
    }

    /** Newest first; with a selection a tap toggles instead of opening, back clears it; delete two. */
    @Test
    public void myWorkSelectsAndDeletes() throws Exception {
        String[] paths = savedPictures();
        openMyWork();
        // Newest first means paths[2], paths[1], paths[0], given the times set in savedPictures.
        assertEquals(asList(paths[2], paths[1], paths[0]), listed());
        assertEquals(View.GONE, gallery.getView().findViewById(R.id.txtEmpty).getVisibility());
        assertFalse(deleteShown());
        longPress(0);
        assertTrue(deleteShown());
        // While a selection exists, a tap selects row 1 instead of opening the viewer. The
        // view_alpha overlay marks selected rows.
        click(row(1));
        assertTrue(shown(main) instanceof GalleryFragment);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.view_alpha).getVisibility());
        // A long press on a selected row unselects it.
        longPress(1);
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.view_alpha).getVisibility());
        // Back with a selection only clears it and stays in the gallery.
        back();
        assertTrue(shown(main) instanceof GalleryFragment);
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.view_alpha).getVisibility());
        assertFalse(deleteShown());

        // Rows 0 and 1 are paths[2] and paths[1], the two files expected gone after the dialog is
        // confirmed.
        longPress(0);
        longPress(1);
        click(gallery.getView().findViewById(R.id.fabDone));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(paths[2]).exists() || new File(paths[1]).exists());
        assertTrue(new File(paths[0]).exists());
        assertEquals(asList(paths[0]), listed());
        assertFalse(deleteShown());
        // Once nothing is selected, back leaves My Work for HomeFrag.
        back();
        assertTrue(shown(main) instanceof HomeFrag);
    }

    private String counter() {
        // The counter reads one-based position over count, such as "2/3".
        return ((TextView) main.findViewById(R.id.txtPhotoPos)).getText().toString();
    }

    @Test
    public void viewerPagesSharesAndDeletes() throws Exception {
        String[] paths = savedPictures();
        openMyWork();
        // Row 0 is the newest picture. Page index 1 is then paths[1], which the share check
        // expects.
        click(row(0));
        ViewPager pager = waitForShown(main, PhotoViewFragment.class).getView().findViewById(R.id.pager);
        assertEquals("1/3", counter());
        // The false argument switches pages without the scroll animation, so one idle is enough.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals("2/3", counter());

        click(main.findViewById(R.id.btnShare));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(paths[1])), send.getParcelableExtra(Intent.EXTRA_STREAM));

        View bar = main.findViewById(R.id.toolbar);
        // Tapping the page image hides the toolbar by moving it up its full height. The 0.5
        // tolerance allows for float rounding.
        tap(withId(pager, R.id.imageView).get(0));
        assertEquals(-bar.getHeight(), bar.getTranslationY(), 0.5f);

        // Registers the Media stub under the MediaStore authority, so the viewer's media lookup
        // and delete reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        click(main.findViewById(R.id.btnDelete));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(paths[1]).exists());
        assertTrue(new File(paths[0]).exists() && new File(paths[2]).exists());
        assertEquals(2, pager.getAdapter().getCount());
        // Removing page 2 of 3 keeps index 1, which now shows paths[0], so the counter reads 2/2.
        assertEquals("2/2", counter());
        // paths[1] is pic2.jpg, which the stub maps to row 7, so exactly that content URI must
        // have been deleted.
        assertEquals(asList(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7")), Media.deleted);
    }

    /** The MediaStore: row 7 is the second picture's, found by its path. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can read it without holding the provider instance Robolectric
         * created.
         */
        static final ArrayList<Uri> deleted = new ArrayList<>();

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Uses the caller's projection, so the single value lands in whatever one column was
            // asked for.
            MatrixCursor rows = new MatrixCursor(columns);
            // Only a path ending in pic2.jpg matches. Other paths get an empty cursor, meaning no
            // MediaStore row.
            if (args[0].endsWith("pic2.jpg"))
                rows.addRow(new Object[]{7L});
            return rows;
        }

        public int delete(Uri uri, String where, String[] args) {
            deleted.add(uri);
            // Reports one row deleted for any URI.
            return 1;
        }

        public boolean onCreate() { return true; }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** Pictures of 4096 px or more are loaded at the first tenth-step multiplier below 4096 px. */
    @Test
    public void viewerScalesDownHugePictures() throws Exception {
        main = AppTestSupport.startMain().get();
        ArrayList<Gallery> list = new ArrayList<>();
        for (int width : new int[]{5000, 4096, 4095})
            list.add(new Gallery(0, 0, photo("w" + width, width, 100, Color.GREEN), width, 100));
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        // Opens the viewer directly with a prepared list under the "list" key, bypassing My Work.
        main.replaceFragment(PhotoViewFragment.class.getName(), null, args);
        ViewPager pager = waitForShown(main, PhotoViewFragment.class).getView().findViewById(R.id.pager);
        waitFor("three pages loaded", () -> pictures(pager).size() == 3);
        int page = withId(pager, R.id.imageView).get(0).getWidth();
        ArrayList<Integer> tenths = new ArrayList<>();
        for (Bitmap b : pictures(pager))
            tenths.add(Math.round(b.getWidth() * 10f / page));
        assertEquals(asList(8, 9, 10), tenths);
    }

    /** A picture stored sideways (red left, blue right, EXIF "turn 90"): sampled against the turned size, shown upright. */
    @Test
    public void exifTurnAndDecodes() throws Exception {
        Bitmap sideways = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        sideways.eraseColor(Color.RED);
        Canvas canvas = new Canvas(sideways);
        // The clip limits drawColor to the right half, so the picture is red on the left and blue
        // on the right.
        canvas.clipRect(200, 0, 400, 200);
        canvas.drawColor(Color.BLUE);
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg").getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            sideways.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        ImageUtility images = ImageUtility.getInstance();
        // After the 90° turn, the left-to-right red and blue become top-to-bottom, so red sits
        // near the top and blue near the bottom of the 50 × 100 result.
        Bitmap upright = images.checkExifAndManageRotation(path, 50, 100);
        assertEquals(asList(50, 100), asList(upright.getWidth(), upright.getHeight()));
        assertTrue(near(upright.getPixel(25, 10), Color.RED) && near(upright.getPixel(25, 90), Color.BLUE));
        // The turned picture is 1:2 but 30 × 90 is 1:3. This checks the method returns the
        // requested size even when the proportions differ.
        Bitmap exact = images.getExactSizeBitmap(path, 30, 90);
        assertEquals(asList(30, 90), asList(exact.getWidth(), exact.getHeight()));
        Bitmap[] fetched = new Bitmap[1];
        // The callback gets an Object, so it is cast. The one-element array lets the lambda store
        // the result.
        images.fetchBitmapInBackground(result -> fetched[0] = (Bitmap) result, path, 200, 400);
        waitFor("background decode", () -> fetched[0] != null);
        assertEquals(asList(200, 400), asList(fetched[0].getWidth(), fetched[0].getHeight()));

        File first = images.getOutputMediaFile(RuntimeEnvironment.getApplication(), ".jpg");
        assertTrue(first.createNewFile());
        // The first name now exists on disk, so the second call must produce a name not yet taken,
        // in the save folder.
        File second = images.getOutputMediaFile(RuntimeEnvironment.getApplication(), ".jpg");
        assertFalse(second.exists());
        assertEquals(saveDir(), second.getParentFile());
    }
}
