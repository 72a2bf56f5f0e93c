package com.TorvaLor.GlassPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.TorvaLor.GlassPhotoFrames.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Shared steps of the app's tests: start, wait for the worker threads, pick photos. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static ActivityController<MainActivity> startMain() {
        return startHome(Robolectric.buildActivity(MainActivity.class));
    }

    /** Starts the activity and waits until its home screen has loaded its list, as a user would before tapping a tab. */
    public static <T extends MainActivity> ActivityController<T> startHome(ActivityController<T> built) {
        final ActivityController<T> controller = built.setup();
        waitFor("the home screen's layouts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = controller.get().findViewById(R.id.recyclerView);
                return list == null || list.getAdapter() != null && !homeLoading();
            }
        });
        return controller;
    }

    // The tab bar reports its first tab as the home screen starts, so two loads run at first.
    private static boolean homeLoading() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().startsWith("com.TorvaLor.GlassPhotoFrames.ui.HomeFrag$"))
                    return true;
        return false;
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (worker threads post back to it). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call())
                    return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    public static Fragment shown(Activity activity) {
        return ((MainActivity) activity).getShownFragment();
    }

    public static <T extends Fragment> T waitForShown(final MainActivity activity, final Class<T> type) {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(shown(activity)) && shown(activity).getView() != null;
            }
        });
        return type.cast(shown(activity));
    }

    /** A photo file of the given size and colour, made for the test. */
    public static String photo(String name, int width, int height, int color) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photos");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file.getPath();
    }

    /** Answers the picker that the activity opened last with the given photos. */
    public static void pick(Activity activity, String... paths) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("no picker was opened", request);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Intent data = new Intent();
        if (paths.length == 1) {
            data.setData(Uri.fromFile(new File(paths[0])));
        } else {
            android.content.ClipData clip = android.content.ClipData.newRawUri("photos", Uri.fromFile(new File(paths[0])));
            for (int i = 1; i < paths.length; i++)
                clip.addItem(new android.content.ClipData.Item(Uri.fromFile(new File(paths[i]))));
            data.setClipData(clip);
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Lays the window out at a phone size so measured screens get real sizes. */
    public static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static ArrayList<View> withId(View root, int id) {
        ArrayList<View> found = all(root, View.class);
        found.removeIf(view -> view.getId() != id);
        return found;
    }

    /** Every view of the type in the tree, the root first, in drawing order. */
    public static <T> ArrayList<T> all(View root, Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /** The list's row at the position, once the list holds it; scrolls to it only when it is not laid out. */
    public static View row(final RecyclerView list, final int position) {
        waitFor("row " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (list.findViewHolderForAdapterPosition(position) != null)
                    return true;
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > position)
                    list.scrollToPosition(position);
                return false;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
