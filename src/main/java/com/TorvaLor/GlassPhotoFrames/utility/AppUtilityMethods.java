package com.TorvaLor.GlassPhotoFrames.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.util.Random;

public class AppUtilityMethods {
    private static AppUtilityMethods instance;
    private final Random random = new Random();

    public static AppUtilityMethods getInstance() {
        if (instance == null)
            instance = new AppUtilityMethods();
        return instance;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public int dipToPixels(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A random number from min to max, both included.
     */
    public int randInt(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * True when the picture's EXIF orientation turns it by 90 or 270 degrees, so its stored width
     * and height are swapped.
     */
    public boolean isExif(String path) {
        int degrees = ImageUtility.getInstance().getRotationDegrees(path);
        return degrees == 90 || degrees == 270;
    }

    /**
     * Offers the image to every app that takes one (a chooser).
     */
    public void shareImage(Activity activity, String path, View view) {
        share(activity, path, null, null, view);
    }

    public void shareImageOnInstagram(Activity activity, String path, View view) {
        share(activity, path, "com.instagram.android", "Instagram", view);
    }

    public void shareImageOnTwitter(Activity activity, String path, View view) {
        share(activity, path, "com.twitter.android", "Twitter", view);
    }

    public void shareImageOnFacebook(Activity activity, String path, View view) {
        share(activity, path, "com.facebook.katana", "Facebook", view);
    }

    public void shareImageOnWhatsApp(Activity activity, String path, View view) {
        share(activity, path, "com.whatsapp", "WhatsApp", view);
    }

    /**
     * Sends the image file to the app with the given package, or through a chooser when the
     * package is null. A missing app gets a Snackbar message on the view instead.
     */
    private void share(Activity activity, String path, String packageName, String appName, View view) {
        if (packageName != null && !isAppInstalled(activity, packageName)) {
            showSnackbar(view, appName + " is not installed");
            return;
        }
        // A file:// URI in an intent is refused on API 24+ under the default VM policy; an empty
        // policy lets it through.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        if (packageName == null) {
            activity.startActivity(Intent.createChooser(intent, "Share image via"));
        } else {
            intent.setPackage(packageName);
            activity.startActivity(intent);
        }
    }

    private boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
