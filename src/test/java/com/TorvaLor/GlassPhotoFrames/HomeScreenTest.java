/*
 * Checks MainActivity's home screen: the tab lists, the two-press back exit and the privacy
 * button. Before each test, start() launches the activity, finds HomeFrag under its class-name tag
 * and waits for the default tab's 20 layouts, so every test begins with a filled list. Time rules
 * are tested by idling the main looper for a set duration rather than sleeping. One test also
 * draws the screen to a PNG under target/screens.
 */
package com.TorvaLor.GlassPhotoFrames;

import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.click;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.startMain;
import static com.TorvaLor.GlassPhotoFrames.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.TorvaLor.GlassPhotoFrames.ui.HomeFrag;
import com.TorvaLor.GlassPhotoFrames.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Issue 2: the start, the home tabs, back twice, the privacy button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        ActivityController<MainActivity> controller = startMain();
        activity = controller.get();
        // The fragment is looked up under the tag equal to its class name; any other fragment
        // there would fail the cast.
        HomeFrag home = (HomeFrag) activity.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
        list = home.getView().findViewById(R.id.recyclerView);
        showsLayouts(20);
    }

    private void showsLayouts(final int count) {
        waitFor(count + " layouts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A missing adapter counts as not ready, so the wait continues instead of
                // throwing.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** The start command: the home screen, drawn into target/screens/home.png. */
    @Test
    public void startShowsStyleLayouts() throws Exception {
        waitFor("previews drawn", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the first row's preview has a drawable, so the screenshot shows
                // drawn previews and not blanks.
                return list.getChildCount() > 0
                        && ((ImageView) list.getChildAt(0).findViewById(R.id.image_view_image_select)).getDrawable() != null;
            }
        });
        Bitmap screen = AppTestSupport.draw(activity);
        // The path is relative to the working directory; mkdirs does nothing if the folder exists,
        // and PNG ignores the quality value of 100.
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "home.png"));
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        assertTrue(screen.getWidth() > 100 && screen.getHeight() > 100);
    }

    @Test
    public void tabsSwitchCategories() {
        // Each tab shows its own count: collage 9, frames 25, and style 20 again.
        click(activity.findViewById(R.id.t_collage));
        showsLayouts(9);
        click(activity.findViewById(R.id.t_frames));
        showsLayouts(25);
        click(activity.findViewById(R.id.t_style));
        showsLayouts(20);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        // The first back only shows the toast and leaves the activity open.
        assertEquals(activity.getString(R.string.pressBackAgainToExit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second back inside the window finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsOnlyWarnsAgain() {
        activity.onBackPressed();
        // 2100 ms passes the two-second window. The reset clears the first toast, so the assertion
        // can only see a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.pressBackAgainToExit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void privacyOpensPolicyOnlyWhenSomeAppCan() {
        click(activity.findViewById(R.id.fb_privacy));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With nothing able to handle the view intent, the button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy-site.example/"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, info);
        click(activity.findViewById(R.id.fb_privacy));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }
}
