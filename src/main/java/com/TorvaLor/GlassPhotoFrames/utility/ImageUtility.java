package com.TorvaLor.GlassPhotoFrames.utility;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtility {
    private static ImageUtility instance;

    public static ImageUtility getInstance() {
        if (instance == null)
            instance = new ImageUtility();
        return instance;
    }

    /**
     * The picture at full size, turned upright by its EXIF orientation.
     */
    public Bitmap checkExifAndManageRotation(String path) {
        return rotate(BitmapFactory.decodeFile(path), getRotationDegrees(path));
    }

    /**
     * The picture decoded at about the asked size (a power-of-two sample, never below it), turned
     * upright by its EXIF orientation.
     */
    public Bitmap checkExifAndManageRotation(String path, int reqWidth, int reqHeight) {
        int degrees = getRotationDegrees(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The stored picture is still sideways for 90 and 270, so compare against the swapped size.
        if (degrees == 90 || degrees == 270) {
            options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);
        } else {
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        }
        options.inJustDecodeBounds = false;
        return rotate(BitmapFactory.decodeFile(path, options), degrees);
    }

    /**
     * The upright picture at exactly reqWidth x reqHeight: scaled to cover that size, keeping its
     * proportions, and cropped around its centre.
     */
    public Bitmap getExactSizeBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = checkExifAndManageRotation(path, reqWidth, reqHeight);
        if (bitmap == null)
            return null;
        float scale = Math.max((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        int width = Math.max(reqWidth, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(reqHeight, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap)
            bitmap.recycle();
        Bitmap result = Bitmap.createBitmap(scaled, (width - reqWidth) / 2, (height - reqHeight) / 2, reqWidth, reqHeight);
        if (result != scaled)
            scaled.recycle();
        return result;
    }

    /**
     * Decodes the picture (as {@link #checkExifAndManageRotation(String, int, int)}) on a worker
     * thread and hands the bitmap, or null, to the callback on the UI thread.
     */
    public AsyncTask<String, Void, Bitmap> fetchBitmapInBackground(final ICallBack callBack, String path,
                                                                   final int reqWidth, final int reqHeight) {
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                return checkExifAndManageRotation(params[0], reqWidth, reqHeight);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                callBack.onComplete(bitmap);
            }
        };
        task.execute(path);
        return task;
    }

    /**
     * The view drawn into a bitmap of its size.
     */
    public Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A bitmap of the given size filled with the drawable's bitmap, repeated in both directions.
     */
    public Bitmap getBackgroundTiles(Drawable drawable, Point size) {
        Bitmap tile = ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(bitmap).drawRect(0, 0, size.x, size.y, paint);
        return bitmap;
    }

    /**
     * A new file in the save folder, named by the current time, that does not exist yet.
     */
    public File getOutputMediaFile(Context context, String extension) {
        String dir = SharedPrefUtils.getInstance().getSaveDirectoryPath(context);
        String name = "IMG_" + DateTimeUtils.getInstance().getDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
        File file = new File(dir, name + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + extension);
        }
        return file;
    }

    /**
     * Writes the bitmap as a JPEG; returns the path, or null when it could not be written.
     */
    public String saveBitmapToPath(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Has the media scanner add the file to the MediaStore. A null path (a failed save) is
     * ignored.
     */
    public void updateGallery(Context context, String path) {
        if (path == null)
            return;
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Removes the file's rows from the MediaStore images table, if it has any.
     */
    public void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            path = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contentResolver.delete(ContentUris.withAppendedId(uri, cursor.getLong(0)), null, null);
            }
            cursor.close();
        }
    }

    /**
     * 90, 180 or 270 from the picture's EXIF orientation; 0 otherwise or when it can't be read.
     */
    int getRotationDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap)
            bitmap.recycle();
        return rotated;
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        // A size of 0 counts as 1, so the loop still ends.
        reqWidth = Math.max(reqWidth, 1);
        reqHeight = Math.max(reqHeight, 1);
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
