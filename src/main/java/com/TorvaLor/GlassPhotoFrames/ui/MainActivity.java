/*
 * A request runs in three steps. First checkThePermission or checkPermission stores the pending
 * action and its numbers in fields. Then onPermissionGranted either has the shown pager fragment
 * open the picker, or opens it here. Last, onActivityResult uses those fields: without forFragment
 * the action picks the new collage screen and its bundle, and with it the shown fragment receives
 * the paths. Picked addresses become file paths through MediaStore or a cache copy, at most count
 * of them.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Launcher: shows the home screen, asks for the storage permission, opens the system picker and
 * hands the picked photos on to the screen that asked for them.
 */
public class MainActivity extends BaseActivity {

    /**
     * Request codes; REQUEST_EDIT results carry EditFrag.OUTPUT_PATH.
     */
    public static final int REQUEST_PERMISSION = 101;
    public static final int REQUEST_GALLERY = 102;
    public static final int REQUEST_EDIT = 106;

    /**
     * Pending request, set before the permission check or the picker and read when its result
     * arrives.
     */
    private String action;
    private int count;
    private int position;
    private int category;
    private int layoutID;
    /**
     * True when the picked photos go to the shown fragment instead of opening a new screen.
     */
    private boolean galleryForFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A SubActivity shows the fragment named in its intent instead.
        if (savedInstanceState == null && !(this instanceof SubActivity))
            addFragment(HomeFrag.class.getName(), null);
    }

    /**
     * "FRAMES_WITH_ID_AND_CAT": count photos for the layout at position of category.
     */
    public void checkThePermission(String action, int count, int position, int category) {
        // These values, with action, are read only when the picker returns.
        this.count = count;
        this.position = position;
        this.category = category;
        checkPermission(action);
    }

    /**
     * "GRID_WITH_ID": count photos for the grid layout with that id.
     */
    public void checkThePermission(String action, int count, int layoutID) {
        this.count = count;
        this.layoutID = layoutID;
        checkPermission(action);
    }

    /**
     * The action goes on at once when storage may be read, else once the user grants it.
     */
    public void checkPermission(String action) {
        // action is stored before the check, because a grant that arrives later continues in
        // onPermissionGranted, which reads it.
        this.action = action;
        // Only read access is checked here, though read and write are both requested below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            onPermissionGranted();
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the read permission, is checked; a denial does nothing further.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            onPermissionGranted();
    }

    private void onPermissionGranted() {
        // This action hands over to the shown pager fragment's openGallery. Any other action opens
        // the picker here for count photos, allowing several only when count is over 1.
        if ("MAGEZINE".equals(action)) {
            Fragment fragment = getShownFragment();
            if (fragment instanceof PhotoMagezinePagerFrag)
                ((PhotoMagezinePagerFrag) fragment).openGallery();
        } else {
            openGallery(count, false, count > 1);
        }
    }

    /**
     * Opens the system picker for images. With forFragment the photos go back to the shown
     * fragment; otherwise the pending action decides the screen that opens with them.
     */
    public void openGallery(int count, boolean forFragment, boolean multiple) {
        // count also caps how many paths getPaths keeps.
        this.count = count;
        this.galleryForFragment = forFragment;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With several picks allowed the picker returns them in ClipData; a single pick can arrive
        // in getData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;
        Fragment fragment = getShownFragment();
        // The edited file replaces a photo in the shown collage through changeImage1 with the
        // output path.
        if (requestCode == REQUEST_EDIT) {
            String path = data.getStringExtra(EditFrag.OUTPUT_PATH);
            if (fragment instanceof PhotoMagezineFrag)
                ((PhotoMagezineFrag) fragment).changeImage1(path);
            else if (fragment instanceof PhotoGridFrag)
                ((PhotoGridFrag) fragment).changeImage1(path);
        } else if (requestCode == REQUEST_GALLERY) {
            ArrayList<String> paths = getPaths(data);
            // If no address could be turned into a path, nothing opens.
            if (paths.isEmpty())
                return;
            if (!galleryForFragment) {
                // HomeFrag's class name is the back stack entry name, so back returns to the home
                // screen.
                if ("FRAMES_WITH_ID_AND_CAT".equals(action))
                    replaceFragment(PhotoMagezineFrag.class.getName(), HomeFrag.class.getName(),
                            BaseCollageFragment.getBundleWithIDAndCat(paths, position, category));
                else if ("GRID_WITH_ID".equals(action))
                    replaceFragment(PhotoGridFrag.class.getName(), HomeFrag.class.getName(),
                            BaseCollageFragment.getBundleWithID(paths, layoutID));
            } else if (fragment instanceof PhotoMagezinePagerFrag) {
                ((PhotoMagezinePagerFrag) fragment).goToPhotoMagzineFrag(paths);
            } else if (fragment instanceof PhotoMagezineFrag) {
                ((PhotoMagezineFrag) fragment).changeImage(paths.get(0));
            } else if (fragment instanceof PhotoGridFrag) {
                ((PhotoGridFrag) fragment).changeImage(paths.get(0));
            }
        }
    }

    /**
     * The picked addresses as file paths, at most count of them.
     */
    private ArrayList<String> getPaths(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Several picks come in ClipData; a single pick may come only in getData.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++)
                uris.add(clipData.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        // Stops once count paths are collected and skips addresses that give no path: with count 2
        // and three picks where the first fails, the second and third are kept.
        for (int i = 0; i < uris.size() && paths.size() < count; i++) {
            String path = getPath(uris.get(i));
            if (path != null)
                paths.add(path);
        }
        return paths;
    }

    /**
     * A file address is its path; a content address is the file MediaStore names for it, or else
     * a copy of its bytes in the cache.
     */
    private String getPath(Uri uri) {
        // A file address already carries its path.
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        // The DATA column may be missing or null for some providers; then the bytes are copied
        // instead.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null)
                    return cursor.getString(column);
            } finally {
                cursor.close();
            }
        }
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null)
                return null;
            // A new temp file in the app's cache on every call; the .jpg suffix only names it.
            File file = File.createTempFile("picked", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, and the loop also stops if it returns 0.
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
            in.close();
            out.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
