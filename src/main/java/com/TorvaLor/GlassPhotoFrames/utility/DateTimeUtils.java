package com.TorvaLor.GlassPhotoFrames.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    private static DateTimeUtils instance;

    public static DateTimeUtils getInstance() {
        if (instance == null)
            instance = new DateTimeUtils();
        return instance;
    }

    /**
     * Formats the given time in milliseconds with a SimpleDateFormat pattern, e.g. "dd MMM yyyy".
     */
    public String getDate(long milliSeconds, String dateFormat) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date(milliSeconds));
    }
}
