/*
 * Covers the path from choosing a layout to seeing photos in its frames: the home tabs, the
 * storage permission, the picker, the frame screen PhotoMagezineFrag and its strip, the server
 * frames list and the Library pager. Tests tap views and use Robolectric's shadow of the activity,
 * which records startActivityForResult calls so a test can inspect or answer the permission
 * request and the picker. Private state of fragments and adapters, such as the shown layout and
 * the strip's selected position, is read by reflection through get(). framed() is the usual wait
 * point and returns the shown LayoutDefinition once every frame holds a drawn photo.
 */
package com.TorvaLor.GlassPhotoFrames;

import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.click;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.grantStorage;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.idle;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.photo;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.pick;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.row;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.shown;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.startMain;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.waitFor;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.waitForShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.TorvaLor.GlassPhotoFrames.adapter.FramesListFromServerAdapter;
import com.TorvaLor.GlassPhotoFrames.adapter.ShowCaseAdapter;
import com.TorvaLor.GlassPhotoFrames.model.DataHelper;
import com.TorvaLor.GlassPhotoFrames.model.Frame;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinitionCategory;
import com.TorvaLor.GlassPhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.GlassPhotoFrames.ui.FramesListFromServerFrag;
import com.TorvaLor.GlassPhotoFrames.ui.HomeFrag;
import com.TorvaLor.GlassPhotoFrames.ui.MainActivity;
import com.TorvaLor.GlassPhotoFrames.ui.PhotoGridFrag;
import com.TorvaLor.GlassPhotoFrames.ui.PhotoMagezineFrag;
import com.TorvaLor.GlassPhotoFrames.ui.PhotoMagezinePagerFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Issue 3: pick photos and frame them, the server frames list, the Library. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndFrameTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Each test gets a new MainActivity; customTemplateWithAFilePreviewIsListed later replaces
        // it with a second one.
        activity = startMain().get();
    }

    /** A field the screen keeps to itself (the shown layout, the strip's mark). */
    private static Object get(Object target, String name) {
        // Starts at the runtime class and walks up the superclasses, so a private field declared
        // in a base class is found; the first class that declares the name wins.
        for (Class<?> c = target.getClass(); ; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (ReflectiveOperationException e) {
                // looks in the superclass
            }
    }

    private static void tapItem(RecyclerView list, int position) {
        click(row(list, position));
    }

    private RecyclerView homeList() {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /** Waits until the frame screen shows a layout whose frames all got their photo. */
    private LayoutDefinition framed(final PhotoMagezineFrag frag) {
        waitFor("photos in frames", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The field is read again on each poll because the screen sets a new layout object
                // when the layout changes.
                LayoutDefinition def = (LayoutDefinition) get(frag, "oldSelectedLayoutDefinition");
                if (def == null || frag.getView() == null)
                    return false;
                for (Frame f : def.frames)
                    if (f.imageView == null || f.imageView.getDrawable() == null
                            || f.imageView.getDrawable().getIntrinsicWidth() <= 0)
                        return false;
                return true;
            }
        });
        LayoutDefinition def = (LayoutDefinition) get(frag, "oldSelectedLayoutDefinition");
        // Only a layout with a framePath has an overlay, and it must be set as the foreground of
        // frameLayoutChild.
        if (def.framePath != null)
            assertNotNull("the frame overlay", ((FrameLayout) get(frag, "frameLayoutChild")).getForeground());
        return def;
    }

    private PhotoMagezineFrag frameScreen() {
        return waitForShown(activity, PhotoMagezineFrag.class);
    }

    private int stripSelection(PhotoMagezineFrag frag) {
        RecyclerView strip = frag.getView().findViewById(R.id.rvFrames);
        // selectedPosition is read as a boxed Integer and unboxed.
        return (Integer) get(strip.getAdapter(), "selectedPosition");
    }

    /** The storage permission was asked for, and no picker was opened. */
    private void assertPermissionAskedAndNothingElse() {
        // Robolectric records the permission request as a started activity with this action. get
        // consumes it, so a null next entry means no picker was opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    private void answerPermission(boolean grant) {
        // Granting first makes the app's own permission check agree with the result it is about to
        // receive.
        if (grant)
            grantStorage();
        activity.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSION, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    private boolean multiplePicker() {
        // peek leaves the request queued so that it can still be answered afterwards.
        return shadowOf(activity).peekNextStartedActivityForResult().intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
    }

    private void cancelPicker() {
        // Answers the queued request as cancelled, with no data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
    }

    private void homeShows(final int count) {
        waitFor(count + " layouts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return homeList().getAdapter().getItemCount() == count;
            }
        });
    }

    private PhotoMagezineFrag openStyle(int position, String photo) {
        // Granting first lets the tap open the picker directly.
        grantStorage();
        tapItem(homeList(), position);
        pick(activity, photo);
        return frameScreen();
    }

    // --- one test a job ---

    @Test
    public void styleLayoutAfterGrantShowsPhotoUnderFrameAndStripSwitches() throws Exception {
        // Storage is not granted yet, so the tap only asks for it.
        tapItem(homeList(), 3);
        assertPermissionAskedAndNothingElse();
        answerPermission(true);
        pick(activity, photo("red", 300, 400, Color.RED));

        PhotoMagezineFrag frag = frameScreen();
        LayoutDefinition def = framed(frag);
        // Style item 3 must open DataHelper.layoutDefinitions[3], matched by preview path, with
        // the strip marking the same position.
        assertEquals(DataHelper.layoutDefinitions.get(3).previewPath, def.previewPath);
        assertEquals(3, stripSelection(frag));

        // A tap on the strip switches the layout in place.
        tapItem((RecyclerView) frag.getView().findViewById(R.id.rvFrames), 0);
        assertEquals(DataHelper.layoutDefinitions.get(0).previewPath, framed(frag).previewPath);
        assertEquals(0, stripSelection(frag));
    }

    @Test
    public void framesTabSecondLayoutIsCategoryTwo() throws Exception {
        click(activity.findViewById(R.id.t_frames));
        homeShows(25);
        LayoutDefinition def = framed(openStyle(1, photo("blue", 300, 300, Color.BLUE)));
        // The Frames tab reads layoutDefinitions3, so item 1 opens that list's entry 1.
        assertEquals(DataHelper.layoutDefinitions3.get(1).previewPath, def.previewPath);
    }

    @Test
    public void frameScreenEditBarReplaceAndBack() throws Exception {
        PhotoMagezineFrag frag = openStyle(0, photo("red", 300, 400, Color.RED));
        final Frame frame = framed(frag).frames.get(0);
        View bar = frag.getView().findViewById(R.id.bottomBarEditImage);
        click(frame.imageView);
        // A tap on the photo shows the edit bar, and bClose hides it again as GONE.
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(frag.getView().findViewById(R.id.bClose));
        assertEquals(View.GONE, bar.getVisibility());

        click(frame.imageView);
        click(frag.getView().findViewById(R.id.bGallery));
        String green = photo("green", 300, 400, Color.GREEN);
        pick(activity, green);
        // imagePath changes as soon as pick returns, but the drawable arrives later, hence the
        // wait.
        assertEquals(green, frame.imagePath);
        waitFor("the new photo", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (!(frame.imageView.getDrawable() instanceof BitmapDrawable))
                    return false;
                Bitmap b = ((BitmapDrawable) frame.imageView.getDrawable()).getBitmap();
                // The centre pixel's green channel above 200 shows the green photo is drawn.
                return Color.green(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) > 200;
            }
        });

        activity.onBackPressed();
        assertEquals("back first deselects", View.GONE, bar.getVisibility());
        assertSame(frag, shown(activity));
        activity.onBackPressed();
        waitForShown(activity, HomeFrag.class);
    }

    @Test
    public void serverFramesListPickComesBackToFrameScreen() throws Exception {
        PhotoMagezineFrag frag = openStyle(0, photo("red", 300, 400, Color.RED));
        framed(frag);
        // The server list opened from the frame screen must, on a tap, return to that same
        // fragment with layout 2 shown and selected.
        click(frag.getView().findViewById(R.id.btnServerFrames));
        FramesListFromServerFrag list = waitForShown(activity, FramesListFromServerFrag.class);
        tapItem((RecyclerView) list.getView().findViewById(R.id.recyclerView), 2);
        assertSame(frag, frameScreen());
        assertEquals(DataHelper.layoutDefinitions.get(2).previewPath, framed(frag).previewPath);
        assertEquals(2, stripSelection(frag));
    }

    private PhotoMagezinePagerFrag openLibrary() {
        click(activity.findViewById(R.id.btnLibrary));
        // One second of idling lets the delayed fragment change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return waitForShown(activity, PhotoMagezinePagerFrag.class);
    }

    /** Taps the tab and returns the layouts list of its page. */
    private RecyclerView libraryTab(PhotoMagezinePagerFrag pager, int tab) {
        TabLayout tabs = pager.getView().findViewById(R.id.tlFramesCat);
        // The parent of the tab's custom view is the tab view that receives clicks.
        click((View) tabs.getTabAt(tab).getCustomView().getParent());
        ViewPager pages = pager.getView().findViewById(R.id.vpFrames);
        // The page comes from the pager adapter for that index; the wait lasts until its view and
        // list adapter exist.
        final Fragment page = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(tab);
        waitFor("tab " + tab, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getView() != null
                        && ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter() != null;
            }
        });
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static LayoutDefinition item(RecyclerView list, int position) {
        return ((FramesListFromServerAdapter) list.getAdapter()).layoutDefinitions.get(position);
    }

    @Test
    public void librarySimpleTabOnePhotoAfterGrant() throws Exception {
        PhotoMagezinePagerFrag pager = openLibrary();
        TabLayout tabs = pager.getView().findViewById(R.id.tlFramesCat);
        assertEquals("Simple", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tvTab)).getText().toString());
        RecyclerView list = libraryTab(pager, 0);
        tapItem(list, 1);
        assertPermissionAskedAndNothingElse();
        answerPermission(true);
        // A one-frame layout asks for a single photo.
        assertFalse(multiplePicker());
        pick(activity, photo("red", 300, 400, Color.RED));
        assertEquals(item(list, 1).previewPath, framed(frameScreen()).previewPath);
    }

    @Test
    public void libraryTwoFrameLayoutShowsBothPhotos() throws Exception {
        grantStorage();
        RecyclerView list = libraryTab(openLibrary(), 1);
        LayoutDefinition chosen = item(list, 0);
        tapItem(list, 0);
        // A two-frame layout lets the picker return several photos.
        assertTrue(multiplePicker());
        String red = photo("red", 300, 400, Color.RED), blue = photo("blue", 400, 300, Color.BLUE);
        pick(activity, red, blue);
        LayoutDefinition def = framed(frameScreen());
        assertEquals(chosen.previewPath, def.previewPath);
        // Pick order decides frame order: the first photo goes into frame 0.
        assertEquals(red, def.frames.get(0).imagePath);
        assertEquals(blue, def.frames.get(1).imagePath);
    }

    // --- the rules the jobs rest on ---

    @Test
    public void libraryTabsListOnlyLayoutsWithTheirFrameCount() {
        PhotoMagezinePagerFrag pager = openLibrary();
        // Tabs 0 to 6 must each list at least one layout, and only layouts with tab + 1 frames.
        for (int tab = 0; tab < 7; tab++) {
            RecyclerView list = libraryTab(pager, tab);
            assertTrue(list.getAdapter().getItemCount() > 0);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++)
                assertEquals(tab + 1, item(list, i).framesCount.intValue());
        }
    }

    @Test
    public void serverFramesListShowsTheCategoryItIsGiven() {
        // The category is given through getBundle; row() forces row 0 to be bound.
        activity.replaceFragment(FramesListFromServerFrag.class.getName(), null, FramesListFromServerFrag.getBundle(1, "Grid"));
        FramesListFromServerFrag frag = waitForShown(activity, FramesListFromServerFrag.class);
        RecyclerView list = frag.getView().findViewById(R.id.recyclerView);
        row(list, 0);
        // The expected list is category 1 of the catalogue filtered by count 1, which keeps all
        // categories.
        LayoutDefinitionCategory grid = SaveSerializableFile.getInstance().getFrameList(activity, 1).categories.get(1);
        assertEquals("Grid", grid.catName);
        assertEquals(grid.layoutDefinitions.get(0).previewPath, item(list, 0).previewPath);
    }

    /** A custom template's preview is a file or server address, not a resource id. */
    @Test
    public void customTemplateWithAFilePreviewIsListed() throws Exception {
        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 100, 100, false, null));
        String preview = photo("preview", 100, 100, Color.MAGENTA);
        SaveSerializableFile.getInstance().addLayoutDefinition(activity,
                new LayoutDefinition(900, frames, null, preview, preview, 100f, 100f, 1));
        RecyclerView list = libraryTab(openLibrary(), 0);
        assertEquals(preview, item(list, 0).previewPath);
        // Binding a row whose preview is a file path must complete without an exception.
        row(list, 0);

        // A new MainActivity reads the catalogue again, and its home list must also start with the
        // custom template.
        activity = startMain().get();
        assertEquals(preview, ((ShowCaseAdapter) homeList().getAdapter()).layoutDefinitions.get(0).previewPath);
        row(homeList(), 0);
    }

    @Test
    public void swapKeepsItsOrderInTheNextLayout() throws Exception {
        grantStorage();
        tapItem(libraryTab(openLibrary(), 1), 0);
        String red = photo("red", 300, 400, Color.RED), blue = photo("blue", 400, 300, Color.BLUE);
        pick(activity, red, blue);
        PhotoMagezineFrag frag = frameScreen();
        LayoutDefinition def = framed(frag);
        click(def.frames.get(0).imageView);
        click(frag.getView().findViewById(R.id.bSwap));
        click(def.frames.get(1).imageView);
        // After the swap the paths have changed places: blue in frame 0, red in frame 1.
        assertEquals(blue, def.frames.get(0).imagePath);
        assertEquals(red, def.frames.get(1).imagePath);
        click(frag.getView().findViewById(R.id.bClose));

        tapItem((RecyclerView) frag.getView().findViewById(R.id.rvFrames), 1);
        LayoutDefinition next = framed(frag);
        // The next layout is a new object, yet it keeps the swapped order.
        assertFalse(next == def);
        assertEquals(blue, next.frames.get(0).imagePath);
        assertEquals(red, next.frames.get(1).imagePath);
    }

    @Test
    public void collageItemRoutesToGridWithItsLayoutIdAndAtMostItsCount() throws Exception {
        grantStorage();
        click(activity.findViewById(R.id.t_collage));
        homeShows(9);
        int layoutID = ((ShowCaseAdapter) homeList().getAdapter()).layoutDefinitions.get(2).layoutID;
        tapItem(homeList(), 2);
        assertTrue(multiplePicker());
        // Four photos for a three-frame item.
        pick(activity, photo("a", 100, 100, Color.RED), photo("b", 100, 100, Color.GREEN),
                photo("c", 100, 100, Color.BLUE), photo("d", 100, 100, Color.BLACK));
        PhotoGridFrag grid = waitForShown(activity, PhotoGridFrag.class);
        // FRAME_NO carries the item's layoutID, and SELECTED_IMAGES is cut to the item's three
        // photos.
        assertEquals(layoutID, grid.getArguments().getInt("FRAME_NO"));
        assertEquals(3, grid.getArguments().getStringArrayList("SELECTED_IMAGES").size());
    }

    @Test
    public void contentAddressBecomesAFilePath() throws Exception {
        grantStorage();
        tapItem(homeList(), 0);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content address reads from the registered stream of a red photo.
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new FileInputStream(photo("red", 300, 400, Color.RED)));
        Intent data = new Intent().setData(uri);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
        String path = framed(frameScreen()).frames.get(0).imagePath;
        // The frame's imagePath must name a file on disk with some bytes in it, not the content
        // address.
        assertTrue(path, new File(path).length() > 0);
    }

    @Test
    public void refusedPermissionOrCancelledPickerChangesNothing() throws Exception {
        tapItem(homeList(), 0);
        assertPermissionAskedAndNothingElse();
        // After a refusal, no picker may follow.
        answerPermission(false);
        assertNull("no picker after a refusal", shadowOf(activity).getNextStartedActivityForResult());

        grantStorage();
        tapItem(homeList(), 0);
        // Cancelling the picker from home leaves HomeFrag shown.
        cancelPicker();
        assertTrue(shown(activity) instanceof HomeFrag);

        PhotoMagezineFrag frag = openStyle(0, photo("red", 300, 400, Color.RED));
        Frame frame = framed(frag).frames.get(0);
        String before = frame.imagePath;
        click(frame.imageView);
        click(frag.getView().findViewById(R.id.bGallery));
        // Cancelling a gallery replacement keeps both the frame's path and the screen.
        cancelPicker();
        assertEquals(before, frame.imagePath);
        assertSame(frag, shown(activity));
    }
}
