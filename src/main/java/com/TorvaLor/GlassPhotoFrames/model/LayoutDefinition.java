/*
 * Describes one layout template: its design width and height, the photo frames and text boxes
 * placed on it, the paths of its foreground and preview images, and a shape derived from its
 * aspect ratio. The foreground bitmap and drawable are decoded lazily and cached in transient
 * fields. destroyItems recycles them together with each frame's bitmaps and detaches frames and
 * texts from their views. setWidthHeight and setImage size views to keep the design ratio, and
 * setImage loads the preview with Glide. isDownloading and progress track download state, and
 * updateValues copies that state.
 */
package com.TorvaLor.GlassPhotoFrames.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TorvaLor.GlassPhotoFrames.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains details of a single foreground image/frame.
 * <p>
 * Each of its frames stores positional and other info which is used to render Bitmap on foreground.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class LayoutDefinition implements Serializable {

    @SuppressWarnings("CanBeFinal")
    public List<String> categoryName = new ArrayList<>();

    public Integer layoutID;

    private transient Drawable foregroundDrawable;
    public List<Frame> frames = new ArrayList<>();
    public List<TextStyle> texts = new ArrayList<>();
    public String framePath, previewPath, catPath;
    public Float width, height;
    public Integer framesCount;
    public LayoutShape shape;
    public boolean isSelected;
    public boolean isDownloading;
    public int progress;
    private transient Bitmap foregroundBitmap;
    private transient RequestOptions requestOptions;

    /**
     * Generic constructor to initiate variables and compute the shape.
     */
    private LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames,
                             ArrayList<TextStyle> texts, float width,
                             float height, int framesCount) {
        // setshape runs last because it divides width by height, so both must already be assigned.
        this.layoutID = layoutID;
        this.frames = frames;
        this.texts = texts;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setshape();
    }

    // Copies only the paths, the download state and the frames list. The frames list is shared by
    // reference with the other definition.
    public void updateValues(LayoutDefinition layoutDefinition) {
        framePath = layoutDefinition.framePath;
        previewPath = layoutDefinition.previewPath;
        isDownloading = layoutDefinition.isDownloading;
        progress = layoutDefinition.progress;
        frames = layoutDefinition.frames;
    }

    // Fits the design size inside canvasDimen while keeping its ratio. For example, a 1000×500
    // layout on an 800×600 canvas gives 800×400. On an 800×300 canvas the height is capped, giving
    // 600×300. The view must already have layout params, which are changed and then set back so
    // the view lays itself out again.
    public void setWidthHeight(View view, Point canvasDimen) {
        if (view == null) {
            return;
        }
        Point bitmapDimen = new Point(width.intValue(), height.intValue());
        Point width_height = getWidthHeight(bitmapDimen, canvasDimen);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width_height.x;
        layoutParams.height = width_height.y;
        view.setLayoutParams(layoutParams);
    }

    // heightRatio holds a.x / a.y. The result first fills b's width; if the height then overflows,
    // it fills b's height instead. Casting to int truncates fractions.
    private Point getWidthHeight(Point a, Point b) {
        float heightRatio = a.x / (float) a.y;
        float newWidth = b.x;
        float newHeight = b.x / heightRatio;
        if (newHeight > b.y) {
            newHeight = b.y;
            newWidth = newHeight * heightRatio;
        }
        return new Point((int) newWidth, (int) newHeight);
    }

    // Uses exact float equality, so only width equal to height gives SQUARE. For example, 600/600
    // gives SQUARE, 800/600 gives LANDSCAPE and 600/800 gives PORTRAIT. width and height must be
    // non-null because they are unboxed here.
    public void setshape() {
        if ((width / height) == 1) {
            shape = LayoutShape.SQUARE;
        } else if ((width / height) > 1) {
            shape = LayoutShape.LANDSCAPE;
        } else {
            shape = LayoutShape.PORTRAIT;
        }
    }

    /**
     * Simply sets the values of variables.
     */
    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames,
                            ArrayList<TextStyle> texts, @NonNull String framePath,
                            @NonNull String previewPath, float width,
                            float height, int framesCount) {
        this(layoutID, frames, texts, width, height, framesCount);
        this.framePath = framePath;
        this.previewPath = previewPath;
    }

    public LayoutDefinition(int layoutId, @NonNull ArrayList<Frame> frames, String catPath,
                            @NonNull String previewPath, float width, float height,
                            int framesCount) {
        // Passes null for texts and framePath, so layouts built this way have no text boxes and
        // getForegroundBitmap returns null for them.
        this(layoutId, frames, null, null, previewPath, width, height, framesCount);
        this.catPath = catPath;
    }

    // A null bitmap leaves the cache empty, so the decode is tried again on the next call.
    public Drawable getForegroundDrawable(Resources res) {
        if (foregroundDrawable == null) {
            Bitmap bitmap = getForegroundBitmap(res);
            if (bitmap != null) {
                foregroundDrawable = new BitmapDrawable(res, bitmap);
            }
        }
        return foregroundDrawable;
    }

    // An all-digit framePath is a drawable resource id; anything else is a file path. inScaled is
    // false so the decoded pixels are not scaled for screen density. A failed decode leaves the
    // cache null and is retried on the next call.
    public Bitmap getForegroundBitmap(Resources res) {
        if (framePath == null) {
            return null;
        }
        if (foregroundBitmap == null) {
            if (TextUtils.isDigitsOnly(framePath)) {
                int imageId = Integer.parseInt(framePath);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inScaled = false;
                foregroundBitmap = BitmapFactory
                        .decodeResource(res, imageId, opt);
            } else {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeFile(framePath, opt);
            }
        }
        return foregroundBitmap;
    }

    // Only called with this from setImage, so the shape check and setshape act on the same object.
    // The longer side gets WidthRatio. For example, a 1000×500 landscape layout with 400 gives
    // 400×200, a 500×1000 portrait layout gives 200×400, and a square layout gives 400×400.
    private void setWidthAndHeightOfImageView(LayoutDefinition layoutDefinition, int WidthRatio,
                                              ImageView holder) {
        float layoutRatio = layoutDefinition.width / layoutDefinition.height;
        if (layoutDefinition.shape == null) {
            setshape();
        }
        if (layoutDefinition.shape == LayoutShape.LANDSCAPE) {
            holder.getLayoutParams().width = WidthRatio;
            holder.getLayoutParams().height = (int) (holder.getLayoutParams().width / layoutRatio);

        } else if (layoutDefinition.shape == LayoutShape.PORTRAIT) {
            holder.getLayoutParams().height = WidthRatio;
            holder.getLayoutParams().width = (int) (holder.getLayoutParams().height * layoutRatio);

        } else if (layoutDefinition.shape == LayoutShape.SQUARE) {
            holder.getLayoutParams().width = WidthRatio;
            holder.getLayoutParams().height = WidthRatio;

        }
    }

    // Always fixes the width to WidthRatio and derives the height from the ratio, whatever the
    // shape.
    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinition layoutDefinition,
                                                        int WidthRatio, ImageView holder) {
        float layoutRatio = layoutDefinition.width / layoutDefinition.height;
        if (layoutDefinition.shape == null) {
            setshape();
        }

        holder.getLayoutParams().width = WidthRatio;
        holder.getLayoutParams().height = (int) (holder.getLayoutParams().width / layoutRatio);


    }

    public void setImage(ImageView view, Context context, int canvasWidth) {
        setWidthAndHeightOfImageView(this, canvasWidth, view);
        // The options are built once, so the override size from the first canvasWidth stays in use
        // on later calls with a different width.
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .override(canvasWidth, canvasWidth)
                    .placeholder(R.color.transparent);
        }
        // An all-digit previewPath loads as a resource id. Both other branches hand the string to
        // Glide in the same way, whether it is a URL or a local path.
        if (TextUtils.isDigitsOnly(previewPath)) {
            Glide.with(context)
                    .load(Integer.parseInt(previewPath))
                    .apply(requestOptions)
                    .into(view);
        } else {
            if (previewPath.startsWith("http")) {
                Glide.with(context)
                            .load(previewPath)
                            .apply(requestOptions)
                            .into(view);
            } else {
                Glide.with(context)
                        .load(previewPath)
                        .apply(requestOptions)
                        .into(view);
            }
        }
    }

    /**
     * Gets called when this item should be removed.
     */
    public void destroyItems() {
        // Recycles the foreground bitmap, then each frame's image and mask bitmaps, and cancels
        // its task. It nulls each imageView so a late task result is dropped, and clears text
        // views. Bitmaps are unusable after this call until they are decoded again. frames must be
        // non-null.
        destroyBitmap();
        if (foregroundDrawable != null) {
            foregroundDrawable = null;
        }
        Frame f;
        for (int i = 0; i < frames.size(); i++) {
            f = frames.get(i);
            if (f.bitmap != null && !f.bitmap.isRecycled()) {
                f.bitmap.recycle();
                f.bitmap = null;
            }
            if (f.maskImageBitmap != null && !f.maskImageBitmap.isRecycled()) {
                f.maskImageBitmap.recycle();
                f.maskImageBitmap = null;
            }
            f.isSet = false;
            f.finishAsyncTask();
            f.imageView = null;
        }
        if (texts != null) {
            TextStyle t;
            for (int i = 0; i < texts.size(); i++) {
                t = texts.get(i);
                t.newText = null;
                t.textView = null;
            }
        }
    }

    private void destroyBitmap() {
        if (foregroundBitmap != null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
    }

    public String getCatPath() {
        return catPath;
    }

    public void setCatPath(String catPath) {
        this.catPath = catPath;
    }

    // Derived by setshape from the ratio of width to height.
    public enum LayoutShape {
        PORTRAIT,
        SQUARE,
        LANDSCAPE,
    }
}
