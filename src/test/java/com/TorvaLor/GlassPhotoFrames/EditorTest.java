/*
 * Robolectric tests with native graphics that drive the photo editor (EditFrag) through its real
 * views along three routes: from the My Work viewer inside MainActivity, from both collage screens
 * through a SubActivity started for a result, and directly in a SubActivity built around a
 * generated 300x200 red photo. Each test taps views by id, runs the main looper with the
 * AppTestSupport helpers, and then checks the shown bitmaps, view state, the activity result and
 * the files in the save folder.
 */
package com.TorvaLor.GlassPhotoFrames;

import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.all;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.click;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.idle;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.photo;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.row;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.waitFor;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.waitForShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.component.TouchImageView;
import com.TorvaLor.GlassPhotoFrames.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.GlassPhotoFrames.ui.DoneFragment;
import com.TorvaLor.GlassPhotoFrames.ui.EditFrag;
import com.TorvaLor.GlassPhotoFrames.ui.GalleryFragment;
import com.TorvaLor.GlassPhotoFrames.ui.MainActivity;
import com.TorvaLor.GlassPhotoFrames.ui.PhotoGridFrag;
import com.TorvaLor.GlassPhotoFrames.ui.PhotoMagezineFrag;
import com.TorvaLor.GlassPhotoFrames.ui.PhotoViewFragment;
import com.TorvaLor.GlassPhotoFrames.ui.SubActivity;
import com.TorvaLor.GlassPhotoFrames.utility.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.time.Duration;

/** Issue 6: the photo editor, from the viewer and from both collage screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private MainActivity main;

    /**
     * getSaveDirectoryPath makes the folder when it is missing, so listFiles lists a directory.
     * The count includes any file a test placed there itself.
     */
    private static int savedCount(Activity activity) {
        return new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(activity)).listFiles().length;
    }

    private static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Loose limits let slightly shifted red from a JPEG pass: (250,10,5) counts, but (200,0,0)
     * does not, because red must be above 200.
     */
    private static boolean red(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    /** The picture ivMain shows, checked to be of the given size. */
    private static Bitmap assertShows(Activity editor, int width, int height) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivMain)).getDrawable()).getBitmap();
        // Both sizes are compared as one "WxH" string, so a failure shows the width and height
        // together.
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
        return shown;
    }

    /** The editor as the collage screens open it: in SubActivity, on a 300x200 red photo. */
    private static SubActivity editor(String output) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class);
        // FRAGMENT_NAME and FRAGMENT_ARGS tell SubActivity which fragment to show and what
        // arguments to give it. The output path travels in EditFrag.getBundle's arguments.
        intent.putExtra(BaseActivity.FRAGMENT_NAME, EditFrag.class.getName());
        intent.putExtra(BaseActivity.FRAGMENT_ARGS, EditFrag.getBundle(photo("photo", 300, 200, Color.RED), output));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // Runs the work the setup posted to the main looper before any test taps.
        idle();
        return sub;
    }

    @Test
    public void viewerEditFilterSavesNewPictureShowsDoneAndMyWork() throws Exception {
        main = AppTestSupport.startMain().get();
        File dir = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main));
        // Moves one picture into the save folder first, so My Work has a row to open; that is why
        // the count after saving is 2.
        new File(photo("saved", 300, 200, Color.RED)).renameTo(new File(dir, "saved.jpg"));
        tap(main, R.id.btnMyWork);
        GalleryFragment gallery = waitForShown(main, GalleryFragment.class);
        click(row((RecyclerView) gallery.getView().findViewById(R.id.recycler_view), 0).findViewById(R.id.cont));
        waitForShown(main, PhotoViewFragment.class);
        tap(main, R.id.btnEdit);
        waitForShown(main, EditFrag.class);

        tap(main, R.id.effects);
        // Filter row 1 must match EffectsHelper.effects[1], as the next line checks on the GL
        // view.
        click(row((RecyclerView) main.findViewById(R.id.rvFilters), 1));
        assertEquals(EffectsHelper.effects[1].config, ((ImageGLSurfaceView) main.findViewById(R.id.ivMain)).getFilterConfig());
        tap(main, R.id.fabDone);
        // Saving from the viewer adds a file instead of replacing saved.jpg: one file before, two
        // after.
        assertEquals(2, savedCount(main));
        assertFalse(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), next.getStringExtra(BaseActivity.FRAGMENT_NAME));
        // Robolectric only records started activities, so the Done screen is built by hand from
        // the recorded intent.
        SubActivity done = Robolectric.buildActivity(SubActivity.class, next).setup().get();
        idle();
        File picture = new File(((TextView) done.findViewById(R.id.tvPath)).getText().toString());
        // The path the Done screen shows must be an existing file directly inside the save folder.
        assertTrue(picture.exists() && picture.getParentFile().equals(dir));
        assertNotNull(((ImageView) done.findViewById(R.id.imageView)).getDrawable());

        tap(main, R.id.fabBack);
        waitForShown(main, PhotoViewFragment.class);
        main.onBackPressed();
        GalleryFragment myWork = waitForShown(main, GalleryFragment.class);
        RecyclerView list = myWork.getView().findViewById(R.id.recycler_view);
        // My Work must list both files when it is shown again.
        waitFor("My Work lists the new picture", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    /** A collage screen → tap its photo → edit → border 1 → ✓ → the edited picture in that frame. */
    private void editBorderFromCollage(int tab, Class<? extends Fragment> screen) throws Exception {
        main = AppTestSupport.startMain().get();
        AppTestSupport.grantStorage();
        // The list is taken while the home screen shows it; the tab click then picks which collage
        // screen the frame opens.
        RecyclerView list = AppTestSupport.shown(main).getView().findViewById(R.id.recyclerView);
        click(main.findViewById(tab));
        click(row(list, 0).findViewById(R.id.frame));
        // Advances the looper clock by a second so delayed posts run before the picker is
        // answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.pick(main, photo("blue", 200, 200, Color.BLUE));
        Fragment collage = waitForShown(main, screen);
        // Waits until the first TouchImageView holds a decoded bitmap of the picked blue photo.
        waitFor("photo shown", () -> !all(collage.getView(), TouchImageView.class).isEmpty()
                && all(collage.getView(), TouchImageView.class).get(0).getDrawable() instanceof BitmapDrawable);
        ImageView photo = all(collage.getView(), TouchImageView.class).get(0);
        // Tapping the photo selects it, and bEdit then opens the editor for a result.
        click(photo);
        tap(main, R.id.bEdit);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_EDIT, request.requestCode);
        // The editor intent is built into a SubActivity by hand, and its result is fed back to
        // main afterwards.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, request.intent).setup().get();
        idle();
        tap(sub, R.id.border);
        // Border row 1 puts an overlay on ivOverlay, checked on the next line.
        click(row((RecyclerView) sub.findViewById(R.id.rvFilters), 1).findViewById(R.id.cont));
        assertNotNull(((ImageView) sub.findViewById(R.id.ivOverlay)).getDrawable());
        tap(sub, R.id.fabDone);
        assertTrue(sub.isFinishing());
        // The editor finishes with RESULT_OK and writes nothing into the save folder when opened
        // from a collage.
        assertEquals(0, savedCount(sub));
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
        // The blue photo's corner now shows the border.
        waitFor("edited picture in the frame", () -> photo.getDrawable() instanceof BitmapDrawable
                && Color.blue(((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(2, 2)) < 128);
    }

    @Test
    public void frameScreenEditBorderComesBackIntoFrame() throws Exception {
        editBorderFromCollage(R.id.t_style, PhotoMagezineFrag.class);
    }

    @Test
    public void gridEditBorderComesBackIntoCell() throws Exception {
        editBorderFromCollage(R.id.t_collage, PhotoGridFrag.class);
    }

    @Test
    public void adjustBarSetsIntensity() throws Exception {
        SubActivity sub = editor(null);
        tap(sub, R.id.adjust);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.seekBarsCont).getVisibility());
        idle();
        View bar = sub.findViewById(R.id.sbValue);
        // A tap at half the bar's width must set intensity 0.5, within 0.01; y = 5 keeps both
        // events inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 5, 0));
        assertEquals(0.5f, ((ImageGLSurfaceView) sub.findViewById(R.id.ivMain)).getFilterIntensity(), 0.01f);
    }

    @Test
    public void tiltSwapsSidesCropTakesShorterSideCompareShowsOriginal() throws Exception {
        SubActivity sub = editor(null);
        tap(sub, R.id.tilt);
        // Tilt turns the 300x200 photo a quarter turn, giving 200x300; crop then keeps a square of
        // the shorter side, 200x200.
        assertShows(sub, 200, 300);
        tap(sub, R.id.crop);
        assertShows(sub, 200, 200);

        View compare = sub.findViewById(R.id.ivCompare);
        // While compare is held, the original 300x200 photo shows; releasing it brings back the
        // edited 200x200 one.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertShows(sub, 300, 200);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertShows(sub, 200, 200);
    }

    @Test
    public void squareFitPutsWholePhotoOnSquareOfBlurOrTexture() throws Exception {
        SubActivity sub = editor(null);
        RecyclerView list = sub.findViewById(R.id.rvFilters);
        tap(sub, R.id.squareFit);
        click(row(list, 0).findViewById(R.id.cont));
        // Square fit uses the longer side, so 300x200 becomes 300x300.
        assertShows(sub, 300, 300);
        click(row(list, 3).findViewById(R.id.cont));
        Bitmap tiled = assertShows(sub, 300, 300);
        // The photo spans the width and rows 50 to 250; the texture shows above it.
        assertTrue(red(tiled.getPixel(1, 52)) && red(tiled.getPixel(298, 247)));
        // The 200-row photo is centred on the 300-row square, leaving (300-200)/2 = 50 rows of
        // texture above it, so (150,10) must not be red.
        assertFalse(red(tiled.getPixel(150, 10)));
    }

    @Test
    public void stickerShowsAndDragsBackClosesPanelFirstThenLeavesSavingNothing() throws Exception {
        SubActivity sub = editor(null);
        View panel = sub.findViewById(R.id.stickerPanel);
        tap(sub, R.id.sticker);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((TabLayout) sub.findViewById(R.id.tlStickers)).getTabAt(2).select();
        idle();
        ViewPager pager = sub.findViewById(R.id.pager);
        // Gets the page-2 fragment from the pager's adapter to reach its sticker list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        click(row((RecyclerView) page.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.frame));
        ViewGroup layer = sub.findViewById(R.id.flStickers);
        assertEquals(1, layer.getChildCount());
        View sticker = layer.getChildAt(0);
        assertNotNull(((ImageView) sticker).getDrawable());
        float x = sticker.getX(), y = sticker.getY();
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 30, 0));
        // A drag from (10,10) to (40,30) must move the sticker by exactly (30,20).
        assertEquals((x + 30) + "," + (y + 20), sticker.getX() + "," + sticker.getY());

        // The panel's own back button hides the panel but leaves the editor open; only the next
        // back press finishes it.
        click(page.getView().findViewById(R.id.ivBack));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(sub.isFinishing());
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
        // Leaving this way cancels the result and saves no file.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sub).getResultCode());
        assertEquals(0, savedCount(sub));
    }

    /** Types into the latest dialog and confirms; returns the text it held before. */
    private static String typeInDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Uses the first EditText found in the dialog's view tree.
        EditText field = all(dialog.getWindow().getDecorView(), EditText.class).get(0);
        // The text is read before it is replaced, so a test can check that editing opens the
        // dialog filled with the current text.
        String before = field.getText().toString();
        field.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return before;
    }

    @Test
    public void textIsAddedEditedStyledAndSavedWithThePicture() throws Exception {
        // A temp file is passed as the output, so the saved picture can be read back afterwards.
        File out = File.createTempFile("out", ".jpg");
        SubActivity sub = editor(out.getPath());
        RecyclerView list = sub.findViewById(R.id.rvFilters);
        tap(sub, R.id.text);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.bottomTools).getVisibility());
        tap(sub, R.id.ivAddSticker);
        typeInDialog("Hello");
        ViewGroup layer = sub.findViewById(R.id.flStickers);
        TextView text = (TextView) layer.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        tap(sub, R.id.ivEdit);
        assertEquals("Hello", typeInDialog("Hi"));
        assertEquals(1, layer.getChildCount());
        assertEquals("Hi", text.getText().toString());

        Typeface typeface = text.getTypeface();
        tap(sub, R.id.ivFonts);
        assertNotEquals(typeface, text.getTypeface());
        int color = text.getCurrentTextColor();
        tap(sub, R.id.ivColors);
        click(row(list, 2).findViewById(R.id.cont));
        assertNotEquals(color, text.getCurrentTextColor());
        tap(sub, R.id.ivShadow);
        assertTrue(text.getShadowRadius() > 0);
        // The shadow button toggles: the first tap sets a radius above 0, and the second sets it
        // back to 0.
        tap(sub, R.id.ivShadow);
        assertEquals(0, text.getShadowRadius(), 0);
        tap(sub, R.id.ivTexture);
        click(row(list, 3).findViewById(R.id.cont));
        // Texture row 3 sets a shader on the text paint.
        assertNotNull(text.getPaint().getShader());

        tap(sub, R.id.fabDone);
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        // The saved file keeps the photo's full 300-pixel width.
        assertEquals(300, saved.getWidth());
        int notRed = 0;
        // Scans row 100 across the whole width. The photo is all red, so more than 5 non-red
        // pixels shows the text was drawn into the saved file.
        for (int px = 0; px < 300; px++)
            notRed += red(saved.getPixel(px, 100)) ? 0 : 1;
        assertTrue("the text is in the picture", notRed > 5);
    }
}
