/*
 * Holds one photo slot of a layout: its position and size in design units, an optional blur flag
 * and mask, and the picture chosen for it, with the views showing it. The fields are public and
 * are set by callers: setDetails binds the chosen image path and view, and reqWidth and reqHeight
 * must be set before fetchBitmap. fetchBitmap then decodes imagePath in the background into
 * bitmap, marks isSet and notifies the callback. The bitmaps, views and task are transient, so
 * serializing a Frame keeps only the layout data and paths.
 */
package com.TorvaLor.GlassPhotoFrames.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.TorvaLor.GlassPhotoFrames.utility.ImageUtility;

/**
 * Contains details of a single frame present on Layout
 */
@SuppressWarnings({"serial", "FieldCanBeLocal"})
public class Frame implements LayoutObject {
    public Float x, y, width, height, widthPath, heightPath;
    public Boolean isBlur;
    public String maskImagePath;              //mask image
    public String imagePath;
    public String path;
    public String realPath;
    public boolean isEdited;
    public boolean isSet;
    public int reqWidth, reqHeight;
    public int preImageForCapture;
    public transient Bitmap bitmap, bitmapTemp;
    public transient ImageView imageView;
    public transient AsyncTask<String, Void, Bitmap> asyncTask;
    public transient Bitmap maskImageBitmap;
    public transient View selectorView;

    // Chains with isBlur false and no mask or path, so widthPath and heightPath end up equal to
    // width and height.
    public Frame(float x, float y, float width, float height, int preImageForCapture) {
        this(x, y, width, height, false, null, null);
        this.preImageForCapture = preImageForCapture;
    }

    public Frame(float x, float y, float width, float height, boolean isBlur, String maskImagePath) {
        this(x, y, width, height, isBlur, maskImagePath, null);
    }

    public Frame(float x, float y, float width, float height, boolean isBlur,
          String maskImagePath, String path) {
        // widthPath and heightPath default to the same values as width and height.
        this(x, y, width, height, width, height, isBlur, maskImagePath, path);
    }

    public Frame(float x, float y, float width, float height, float widthPath, float heightPath,
                 boolean isBlur,
                 String maskImagePath, String path) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.widthPath = widthPath;
        this.heightPath = heightPath;
        this.isBlur = isBlur;
        this.maskImagePath = maskImagePath;
        this.path = path;
    }

    // Copies only part of the state: path, realPath, widthPath, heightPath, isSet and the views
    // are left unset. A recycled source bitmap is skipped, leaving bitmap null, and bitmapTemp
    // refers to the same object as the new bitmap.
    public Frame(Frame frame) {
        x = frame.x;
        y = frame.y;
        width = frame.width;
        height = frame.height;
        isBlur = frame.isBlur;
        maskImagePath = frame.maskImagePath;
        isEdited = frame.isEdited;
        reqWidth = frame.reqWidth;
        reqHeight = frame.reqHeight;
        imagePath = frame.imagePath;
        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(frame.bitmap);
            bitmapTemp = bitmap;
        }
    }

    public Frame() {

    }

    public void setDetails(String realPath, String imagePath, ImageView imageView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
        this.realPath = realPath;
    }

    public void setDetails(String realPath, String imagePath, ImageView imageView,
                           View selectorView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
        this.selectorView = selectorView;
        this.realPath = realPath;
    }

    // Decoded on the first call and cached afterwards. An all-digit path is parsed as a drawable
    // resource id; any other value is read as a file through ImageUtility.
    public Bitmap getMaskBitmap(Resources res) {
        if (maskImageBitmap == null) {
            if (TextUtils.isDigitsOnly(maskImagePath)) {
                maskImageBitmap = BitmapFactory
                        .decodeResource(res, Integer.parseInt(maskImagePath));
            } else {
                maskImageBitmap = ImageUtility.getInstance()
                        .checkExifAndManageRotation(maskImagePath);
            }
        }
        return maskImageBitmap;
    }

    // Replaces any earlier task reference. The background step writes the bitmap field directly,
    // so the callback gets null and callers read frame.bitmap instead.
    public synchronized void fetchBitmap(final ProgressBar progressBar, final ICallBack imagesSet) {
        asyncTask = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                bitmap = ImageUtility.getInstance().getExactSizeBitmap(imagePath, reqWidth,
                        reqHeight);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // destroyItems clears imageView, so a task finishing after teardown returns
                // without setting isSet or calling back.
                if (imageView == null) {
                    return;
                }

                isSet = true;
                imagesSet.onComplete(null);
                finishAsyncTask();
            }
        };
        //noinspection ConstantConditions
        asyncTask.execute(null, null);
    }

    // cancel(true) may interrupt a running decode. The field is then nulled so a later fetchBitmap
    // starts clean. This is called both after a normal finish and from
    // LayoutDefinition.destroyItems.
    void finishAsyncTask() {
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }
}
