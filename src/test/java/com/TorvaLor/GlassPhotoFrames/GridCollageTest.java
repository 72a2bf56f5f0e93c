/*
 * Drives the grid collage screen under Robolectric with native graphics and checks what a user
 * would see by reading drawn pixels and view sizes. Most tests begin with openGrid. It opens the
 * home screen's collage tab, taps item 2, answers the picker with three solid-colour photos and
 * waits for PhotoGridFrag. The activity, homeList and root fields are set along that path, and the
 * helpers read them afterwards. A cell is a TouchImageView held in a CustomClipView, and its photo
 * is recognised by the colour at the centre of its bitmap. The last tests build a clip view by
 * hand or call the SVG path parser directly, with no screen involved.
 */
package com.TorvaLor.GlassPhotoFrames;

import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.click;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.photo;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.TorvaLor.GlassPhotoFrames.adapter.ShowCaseAdapter;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.component.CustomClipView;
import com.TorvaLor.GlassPhotoFrames.component.TouchImageView;
import com.TorvaLor.GlassPhotoFrames.model.Frame;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.GlassPhotoFrames.ui.HomeFrag;
import com.TorvaLor.GlassPhotoFrames.ui.MainActivity;
import com.TorvaLor.GlassPhotoFrames.ui.PhotoGridFrag;
import com.TorvaLor.GlassPhotoFrames.ui.SubActivity;
import com.TorvaLor.GlassPhotoFrames.utility.ImageUtility;
import com.TorvaLor.GlassPhotoFrames.utility.SvgPathParser;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Issue 4: the grid collage, from the home screen's Collage tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCollageTest {

    /**
     * Set by startHome and read by the helpers; each openGrid call replaces it with the activity
     * it was given.
     */
    private MainActivity activity;
    private RecyclerView homeList;
    /**
     * The grid fragment's view, set by openGrid; cells(), row() and shows() all search inside it,
     * so they need openGrid to have run first.
     */
    private View root;

    private void startHome() {
        startHome(AppTestSupport.startMain().get());
    }

    /**
     * Storage is granted before the tab is tapped, so later item taps go straight to the picker
     * with no permission round.
     */
    private void startHome(MainActivity started) {
        activity = started;
        AppTestSupport.grantStorage();
        homeList = activity.findViewById(R.id.recyclerView);
        click(activity.findViewById(R.id.t_collage));
        waitFor("collage items", new Callable<Boolean>() {
            public Boolean call() {
                // Waits for nine items and a bound holder at position 2, because
                // findViewHolderForAdapterPosition gives null for a row that is not bound yet, and
                // openGrid clicks that holder.
                return homeList.getAdapter() != null && homeList.getAdapter().getItemCount() == 9
                        && homeList.findViewHolderForAdapterPosition(2) != null;
            }
        });
    }

    private void openGrid() throws Exception {
        openGrid(AppTestSupport.startMain().get());
    }

    private void openGrid(MainActivity started) throws Exception {
        startHome(started);
        click(homeList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.frame));
        // Three 300x200 photos in pick order; showing() then expects green, blue and yellow in the
        // first, second and third cell.
        AppTestSupport.pick(activity, photo("g", 300, 200, Color.GREEN), photo("b", 300, 200, Color.BLUE),
                photo("y", 300, 200, Color.YELLOW));
        root = AppTestSupport.waitForShown(activity, PhotoGridFrag.class).getView();
        showing(Color.GREEN, Color.BLUE, Color.YELLOW);
    }

    private void showing(final int... colors) {
        waitFor("the photos in their cells", new Callable<Boolean>() {
            public Boolean call() {
                // A cell with no bitmap drawable gives colour 0, which keeps the poll waiting
                // rather than failing at once.
                boolean ok = cells().size() == colors.length;
                for (int i = 0; ok && i < colors.length; i++)
                    ok = near(colorOf(cells().get(i)), colors[i]);
                return ok;
            }
        });
    }

    private static boolean near(int a, int b) {
        // Compares only the top two bits of each red, green and blue channel and ignores alpha.
        // For example, green 0x00FF00 against 0x10F010 XORs to 0x100F10, which masks to 0, so they
        // match; green against yellow differs in red by 0xFF, which leaves 0xC0, so they do not.
        return ((a ^ b) & 0xC0C0C0) == 0;
    }

    private ArrayList<TouchImageView> cells() {
        // Indices used by the tests follow the order all() returns, which the colour checks tie to
        // the pick order.
        return AppTestSupport.all(root.findViewById(R.id.frame), TouchImageView.class);
    }

    private static int colorOf(TouchImageView cell) {
        Drawable d = cell.getDrawable();
        // Samples the middle of the drawable's intrinsic size; any drawable that is not a
        // BitmapDrawable reads as 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2) : 0;
    }

    // A selected cell is drawn with a red border.
    private static boolean selected(TouchImageView cell) {
        View clip = (View) cell.getParent();
        // Draws the clip view to a bitmap and reads column 1 at half height, where the border
        // lies. The match must be exact, so a blended or faded border does not count.
        return ImageUtility.getInstance().loadBitmapFromView(clip).getPixel(1, clip.getHeight() / 2) == Color.RED;
    }

    private View row(int listId, int position) {
        return AppTestSupport.row((RecyclerView) root.findViewById(listId), position);
    }

    private boolean shows(int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as false.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void threeFrameItemShowsThreePhotosAndStyleRearrangesThem() throws Exception {
        openGrid();
        assertTrue(shows(R.id.rvFrames));
        // Opening the grid shows the layout strip with eight layouts to choose from.
        assertEquals(8, ((RecyclerView) root.findViewById(R.id.rvFrames)).getAdapter().getItemCount());
        // The first layout: one tall cell on the left, two squares on the right.
        assertEquals(2 * cells().get(1).getHeight(), cells().get(0).getHeight(), 8);

        // Row 2 of the strip swaps in another layout, and the photos must keep their order.
        click(row(R.id.rvFrames, 2).findViewById(R.id.frame));
        showing(Color.GREEN, Color.BLUE, Color.YELLOW);
        View c = cells().get(1);
        assertEquals(c.getHeight(), cells().get(0).getHeight());
        // All three cells are equally tall, and the second is less than half as wide as it is
        // tall.
        assertTrue(c.getWidth() < c.getHeight() / 2);
    }

    @Test
    public void backgroundTexturesAndColours() throws Exception {
        openGrid();
        View frame = root.findViewById(R.id.frame);
        click(root.findViewById(R.id.actionBackground));
        assertTrue(shows(R.id.contBg));
        // The texture row's tag holds the drawable resource id that the test decodes as the tile.
        View texture = row(R.id.rvBgs, 1).findViewById(R.id.cont);
        click(texture);
        Bitmap tile = BitmapFactory.decodeResource(activity.getResources(), (Integer) texture.getTag());
        Bitmap bg = ((BitmapDrawable) frame.getBackground()).getBitmap();
        assertEquals(frame.getWidth(), bg.getWidth());
        // The background is a bitmap as wide as the frame, made by repeating the tile. Point
        // (tile.w + 5, 2·tile.h + 7) lies in the second column and third row of tiles, so it must
        // equal tile point (5, 7); with a 64x64 tile that is (69, 135).
        assertEquals(tile.getPixel(5, 7), bg.getPixel(tile.getWidth() + 5, 2 * tile.getHeight() + 7));

        click(root.findViewById(R.id.bColorSbOpen));
        // Opening the colour bar hides the texture container, and row 3 of the colour list sets
        // rainbow[3] as a plain ColorDrawable.
        assertFalse(shows(R.id.contBg));
        click(row(R.id.rvColors, 3).findViewById(R.id.cont));
        assertEquals(activity.getResources().getIntArray(R.array.rainbow)[3], ((ColorDrawable) frame.getBackground()).getColor());
        click(root.findViewById(R.id.bCloseColorSB));
        assertTrue(shows(R.id.contBg));
        click(root.findViewById(R.id.bColorSbOpen));
        // With the colour bar reopened, back closes only that bar and brings the texture container
        // back, so the screen stays open.
        activity.onBackPressed();
        assertTrue(shows(R.id.contBg));
    }

    /**
     * The margin is checked on the left side only, and the radius must match exactly (delta 0).
     */
    private void assertCellsHave(int margin, int radius) {
        for (TouchImageView cell : cells()) {
            CustomClipView clip = (CustomClipView) cell.getParent();
            assertEquals(margin, ((FrameLayout.LayoutParams) clip.getLayoutParams()).leftMargin);
            assertEquals(radius, clip.RADIUS_IN_PIXELS, 0);
        }
    }

    @Test
    public void effectsBarsChangeEveryCellAndTheNextLayout() throws Exception {
        openGrid();
        // Defaults before any change: margin 3 and no rounding.
        assertCellsHave(3, 0);
        click(root.findViewById(R.id.actionEffects));
        assertTrue(shows(R.id.sbCont));
        ((StartPointSeekBar) root.findViewById(R.id.sbBorderMargin)).setProgress(10);
        ((StartPointSeekBar) root.findViewById(R.id.sbBorderRadius)).setProgress(20);
        assertCellsHave(10, 20);
        // Round corners: the corner pixel shows no photo, the middle does.
        View clip = (View) cells().get(0).getParent();
        Bitmap drawn = ImageUtility.getInstance().loadBitmapFromView(clip);
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertTrue(near(Color.GREEN, drawn.getPixel(clip.getWidth() / 2, clip.getHeight() / 2)));
        click(root.findViewById(R.id.actionStyle));
        // After the style tab switches to strip row 1, the new cells keep margin 10 and radius 20.
        click(row(R.id.rvFrames, 1).findViewById(R.id.frame));
        showing(Color.GREEN, Color.BLUE, Color.YELLOW);
        assertCellsHave(10, 20);
    }

    @Test
    public void selectSwapReplaceAndDeselect() throws Exception {
        openGrid();
        // The list is taken once and reused after the swap and the replacement, so those actions
        // must change the cells' drawables, not replace the views.
        List<TouchImageView> cells = cells();
        click(cells.get(0));
        // Selecting a cell swaps the main bottom bar for the edit bar.
        assertTrue(shows(R.id.bottomBarEditImage));
        assertFalse(shows(R.id.contBottomBar));
        assertTrue(selected(cells.get(0)));

        click(root.findViewById(R.id.bSwap));
        assertTrue(shows(R.id.txtSwapDialog));
        // In swap mode, tapping another cell exchanges the two photos and moves the selection to
        // the tapped cell.
        click(cells.get(1));
        showing(Color.BLUE, Color.GREEN, Color.YELLOW);
        assertFalse(shows(R.id.txtSwapDialog));
        assertTrue(selected(cells.get(1)));
        assertFalse(selected(cells.get(0)));

        click(root.findViewById(R.id.bGallery));
        // The gallery pick replaces only the selected cell, which is cell 1 after the swap.
        AppTestSupport.pick(activity, photo("c", 300, 200, Color.CYAN));
        showing(Color.BLUE, Color.CYAN, Color.YELLOW);

        // A tap on the frame's first child clears the selection and brings back the main bar.
        click(((ViewGroup) root.findViewById(R.id.frame)).getChildAt(0));
        assertFalse(shows(R.id.bottomBarEditImage));
        assertTrue(shows(R.id.contBottomBar));
        assertFalse(selected(cells.get(1)));
    }

    @Test
    public void swapRules() throws Exception {
        openGrid();
        List<TouchImageView> cells = cells();
        // Swap, then tap the selected cell itself: nothing changes and the selection closes.
        click(cells.get(2));
        click(root.findViewById(R.id.bSwap));
        click(cells.get(2));
        assertFalse(shows(R.id.bottomBarEditImage));
        assertFalse(shows(R.id.txtSwapDialog));
        assertFalse(selected(cells.get(2)));
        // Tapping a selected cell again deselects it; the next tap on another cell is no swap.
        click(cells.get(0));
        click(cells.get(0));
        assertFalse(shows(R.id.bottomBarEditImage));
        click(cells.get(1));
        // The colours are unchanged, which proves the tap after the deselect only selected and did
        // not swap.
        showing(Color.GREEN, Color.BLUE, Color.YELLOW);
        // A swap of the first two cells survives a change of layout.
        click(cells.get(0));
        click(root.findViewById(R.id.bSwap));
        click(cells.get(1));
        showing(Color.BLUE, Color.GREEN, Color.YELLOW);
        // bClose ends the selection before the strip changes layout.
        click(root.findViewById(R.id.bClose));
        click(row(R.id.rvFrames, 2).findViewById(R.id.frame));
        showing(Color.BLUE, Color.GREEN, Color.YELLOW);
    }

    private static MotionEvent touch(long down, int action, float... xy) {
        // Reads xy as (x, y) pairs for pointers whose ids equal their index; an odd last value is
        // dropped. Every event of a gesture shares the given down time. The event time is now, all
        // flags, state and source are zero, and precision is 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float[] picture(TouchImageView cell) {
        // Maps the drawable's own bounds through the view's image matrix, giving where the picture
        // lies in cell coordinates as left, top, right and bottom.
        RectF r = new RectF(0, 0, cell.getDrawable().getIntrinsicWidth(), cell.getDrawable().getIntrinsicHeight());
        cell.getImageMatrix().mapRect(r);
        return new float[]{r.left, r.top, r.right, r.bottom};
    }

    @Test
    public void dragAndPinchMovePhotoInsideItsCell() throws Exception {
        openGrid();
        TouchImageView cell = cells().get(1);
        // The cell is square with side h, as the first box assertion shows.
        float h = cell.getHeight();
        // Centre-cropped: the 3:2 photo covers the square cell and overflows left and right.
        assertArrayEquals(new float[]{-h / 4, 0, 1.25f * h, h}, picture(cell), 0.5f);
        // Trace for h = 200: the 3:2 photo scaled to height 200 is 300 wide and centred, so it
        // spans -50 to 250.
        long down = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 50, 50));
        // A move of +20 in x and +10 in y shifts only x. The picture exactly fills the height, so
        // any vertical move would uncover the cell.
        cell.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 70, 60));
        assertArrayEquals(new float[]{20 - h / 4, 0, 20 + 1.25f * h, h}, picture(cell), 0.5f);
        // It cannot be dragged past its edge.
        cell.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 500, 60));
        // The left edge would be -h/4 + 450, which is above 0, so it is held at 0.
        assertEquals(0, picture(cell)[0], 0.5);
        // Two fingers spreading from 250 to 500 px apart double the picture, at most to 4 times.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        cell.dispatchTouchEvent(touch(down, second, 500, 60, 520, 60));
        cell.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 250, 60, 500, 60));
        cell.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 0, 60, 500, 60));
        assertEquals(2 * h, picture(cell)[3] - picture(cell)[1], 1);
        // A spread to 2500 px is ten times the 250 px start, but the picture height stops at 4h.
        cell.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, -2000, 60, 500, 60));
        assertEquals(4 * h, picture(cell)[3] - picture(cell)[1], 1);
        cell.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 500, 60));
        // Idling runs any posted click handling before the test checks that the edit bar stayed
        // hidden.
        AppTestSupport.idle();
        assertFalse("a drag is no tap", shows(R.id.bottomBarEditImage));
    }

    @Test
    public void homeAndGridInASubActivityOpenThePicker() throws Exception {
        // The same grid flow must work when a SubActivity, told by its extra to show HomeFrag,
        // hosts the home screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra(BaseActivity.FRAGMENT_NAME, HomeFrag.class.getName());
        openGrid(AppTestSupport.startHome(Robolectric.buildActivity(SubActivity.class, intent)).get());
        click(cells().get(1));
        // Replacing cell 1 through the gallery shows that the picker result still reaches the grid
        // in this host.
        click(root.findViewById(R.id.bGallery));
        AppTestSupport.pick(activity, photo("c", 300, 200, Color.CYAN));
        showing(Color.GREEN, Color.CYAN, Color.YELLOW);
    }

    @Test
    public void outlinedCellKeepsItsPhotoInPlaceWhenSelected() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        int[] blue = new int[50 * 100];
        Arrays.fill(blue, Color.BLUE);
        // Writes a 50-wide, 100-tall blue block at x = 50 (offset 0, stride 50), so the left half
        // stays green and the right half turns blue.
        photo.setPixels(blue, 0, 50, 50, 0, 50, 100);
        // A frame over the whole 100x100 area, with a square outline path.
        CustomClipView clip = new CustomClipView(new Frame(0, 0, 100, 100, false, null, "M0 0H100V100H0Z"), RuntimeEnvironment.getApplication());
        ImageView child = new ImageView(RuntimeEnvironment.getApplication());
        child.setImageBitmap(photo);
        clip.addView(child, new FrameLayout.LayoutParams(100, 100));
        // The clip view has no parent, so it is measured and laid out by hand at exactly 100x100.
        clip.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        clip.layout(0, 0, 100, 100);
        for (boolean selected : new boolean[]{false, true}) {
            clip.isSelected(selected);
            Bitmap drawn = ImageUtility.getInstance().loadBitmapFromView(clip);
            // Pixels 48 and 52 sit on either side of the seam at 50, so a shift or scale of more
            // than about 2 px when selected would flip one of them.
            assertTrue(near(Color.GREEN, drawn.getPixel(48, 50)));
            assertTrue("selected " + selected, near(Color.BLUE, drawn.getPixel(52, 50)));
        }
    }

    @Test
    public void collageTabListsTheFirstGridOfEachCount() throws Exception {
        // Only the home screen is needed here; root stays unset.
        startHome();
        // Item i is opened with i + 1 photos, so it must be the first grid with i + 1 frames.
        List<LayoutDefinition> items = ((ShowCaseAdapter) homeList.getAdapter()).layoutDefinitions;
        int n = 0;
        // Walks the Grid category, at index 1, in catalogue order. Each layout with n + 1 frames
        // must equal item n, after which n moves on; layouts with other counts are skipped. For
        // example, the first one-frame layout must be item 0, and the next two-frame layout after
        // it must be item 1.
        for (LayoutDefinition g : SaveSerializableFile.getInstance().getFrameList(activity).categories.get(1).layoutDefinitions)
            if (g.framesCount == n + 1)
                assertEquals(g.layoutID, items.get(n++).layoutID);
        assertEquals(9, n);
    }

    private static float[] bounds(String d) throws ParseException {
        RectF r = new RectF();
        // Passes true for exact bounds and returns the path's box as left, top, right and bottom.
        new SvgPathParser().parsePath(d).computeBounds(r, true);
        return new float[]{r.left, r.top, r.right, r.bottom};
    }

    @Test
    public void svgPathsParseOrFail() throws Exception {
        // Trace: (10,20) to (40,20) to (40,60) to (5,60), giving x from 5 to 40 and y from 20 to
        // 60.
        assertArrayEquals(new float[]{5, 20, 40, 60}, bounds("M10,20 h30 v40 H5 z"), 0.01f);
        // A relative move followed by extra pairs, which act as relative lines, with "0-10" split
        // at the minus sign: (1,1) to (11,1) to (1,21).
        assertArrayEquals(new float[]{1, 1, 11, 21}, bounds("m1 1 10 0-10 20"), 0.01f);
        // S and T mirror the previous control point.
        assertArrayEquals(new float[]{0, -10, 20, 10}, bounds("M0 0C0 10 10 10 10 0s10-10 10 0"), 0.01f);
        // T reflects control (10,10) about (20,0) to (30,-10).
        assertArrayEquals(new float[]{0, -10, 40, 10}, bounds("M0 0Q10 10 20 0T40 0"), 0.01f);
        // Covers ".5" with no leading digit and the exponents 1e0 and 2.45E1: (0,0) to (1.5,0.5)
        // to (0.5,25), then V0 to (0.5,0).
        assertArrayEquals(new float[]{0, 0, 1.5f, 25}, bounds("M0 0L1.5 .5 l-1e0 2.45E1 V0 Z"), 0.01f);
        // Covers no starting move, missing coordinates, numbers after Z, an unknown X, an arc A
        // and a lone dot. fail throws AssertionError, which the catch does not take, so any input
        // that parses fails the test.
        for (String bad : new String[]{"10 10", "M10", "M0 0 L5", "M0 0 Z 5 5", "M0 0 X5 5", "M0 0 A5 5 0 0 1 9 9", "M . 5"})
            try {
                new SvgPathParser().parsePath(bad);
                fail(bad);
            } catch (ParseException expected) {
            }
    }
}
