package com.TorvaLor.GlassPhotoFrames.utility;

import android.content.Context;
import android.os.Environment;

import com.TorvaLor.GlassPhotoFrames.R;

import java.io.File;

public class SharedPrefUtils {
    private static final String PREFS_NAME = "GlassPhotoFramesPrefs";
    private static final String KEY_CITY_NAME = "cityName";
    private static SharedPrefUtils instance;

    public static SharedPrefUtils getInstance() {
        if (instance == null)
            instance = new SharedPrefUtils();
        return instance;
    }

    /**
     * The folder saved collages go to (Pictures/&lt;app name&gt;), made when missing. My Work lists
     * this folder.
     */
    public String getSaveDirectoryPath(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        if (!dir.exists())
            dir.mkdirs();
        return dir.getPath();
    }

    /**
     * The stored city name, or null when none was stored.
     */
    public String getCityName(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CITY_NAME, null);
    }
}
