/*
 * Shows a picture through a Matrix that gestures change. fitCover sets a centre-crop scale
 * whenever the picture or the view size changes. Pinch gestures scale around the fingers' focus,
 * and single-finger moves translate. Both gesture paths end in keepCovering, which shifts the
 * matrix back so the picture's mapped rectangle still spans the view and then applies it. The
 * shared flag moved tells taps from gestures: ACTION_DOWN clears it, and a second finger, a scale
 * or a drag past the touch slop sets it; a release without it becomes performClick.
 */
package com.TorvaLor.GlassPhotoFrames.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An ImageView whose picture the user drags and pinch-zooms. The picture always covers the view:
 * it starts centre-cropped and can't be zoomed out below that or dragged off an edge. A tap that
 * did not move is delivered as a click.
 */
public class TouchImageView extends ImageView {
    /**
     * Upper zoom as a multiple of minScale, not an absolute scale: a picture centre-cropped at 0.5
     * can reach 2.0.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues, reused so getCurrentScale allocates nothing on each
     * gesture event.
     */
    private final float[] values = new float[9];
    /**
     * last is the previous position of the dragging finger, so each move translates by the change
     * since the last event; start is where the touch began and is used only for the slop test.
     */
    private final PointF last = new PointF();
    private final PointF start = new PointF();
    private final RectF bounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private int touchSlop;
    private boolean moved;
    /**
     * The centre-crop scale from the last fitCover; it stays 1 until a picture and a view size are
     * both known.
     */
    private float minScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type, ImageView draws with the matrix given to setImageMatrix
        // instead of fitting the picture itself.
        setScaleType(ScaleType.MATRIX);
        // The slop is in pixels for this display, so a tap that wobbles a few pixels does not
        // start a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A zoom (also a double-tap-and-drag) is no tap.
                moved = true;
                float scale = getCurrentScale();
                // Clamps the target scale, not the factor: at scale 1.0 with minScale 0.5 and a
                // pinch factor of 3, the target 3.0 is clamped to 2.0, so the factor applied is
                // 2.0. Dividing by scale turns the clamped target back into the relative factor
                // postScale needs.
                float factor = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * detector.getScaleFactor())) / scale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Zooming out around an off-centre focus can pull an edge inside the view; this
                // moves it back.
                keepCovering();
                return true;
            }
        });
    }

    // setImageBitmap also ends here.
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any earlier pan or zoom is dropped: a new picture always starts centre-cropped.
        fitCover();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize recomputes minScale for the new size and resets the picture to centre-crop.
        fitCover();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress is current when ACTION_MOVE
        // is handled below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                start.set(last);
                moved = false;
                break;
            // A second finger means a pinch, so this touch can no longer end as a click.
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Drag on with the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                // With two pointers down, the survivor is index 1 when index 0 lifts and index 0
                // otherwise; without this, the next move would jump by the distance between the
                // two fingers.
                last.set(event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are ignored during a pinch and while more than one finger is down, so the
                // two gestures never both move the picture.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    if (!moved && Math.hypot(event.getX() - start.x, event.getY() - start.y) > touchSlop)
                        moved = true;
                    if (moved) {
                        matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                        keepCovering();
                    }
                    // Updated even before the slop is passed, so when the drag starts the picture
                    // moves only by the latest step, not by the whole slop distance.
                    last.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved)
                    performClick();
                break;
        }
        // Returning true claims the whole gesture, so the later events of the touch keep arriving
        // here.
        return true;
    }

    // Centre-crops the picture into the view; nothing to do until both have a size.
    private void fitCover() {
        Drawable drawable = getDrawable();
        // Before layout the view has no size, and some drawables report no intrinsic size; in
        // either case no scale can be computed.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
            return;
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        // The larger ratio makes both sides cover the view: a 1000x500 picture in a 400x400 view
        // gives max(0.4, 0.8) = 0.8, so the picture becomes 800x400.
        minScale = Math.max(getWidth() / dw, getHeight() / dh);
        matrix.setScale(minScale, minScale);
        // Centres the overflow: for that 800x400 picture, (400 - 800) / 2 = -200 shifts it left by
        // half the excess, and the vertical shift is 0.
        matrix.postTranslate((getWidth() - dw * minScale) / 2f, (getHeight() - dh * minScale) / 2f);
        setImageMatrix(matrix);
    }

    // Moves the picture back so no edge of the view shows through, then applies the matrix.
    private void keepCovering() {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return;
        // The drawable's own rectangle, mapped through the matrix, gives where the picture now
        // lies in view coordinates.
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        float dx = 0, dy = 0;
        // The scale never drops below minScale, so the mapped picture is at least as large as the
        // view on each axis. At most one side per axis can be inside the view, and one shift per
        // axis is enough: a left edge at 30 gives dx = -30.
        if (bounds.left > 0)
            dx = -bounds.left;
        else if (bounds.right < getWidth())
            dx = getWidth() - bounds.right;
        if (bounds.top > 0)
            dy = -bounds.top;
        else if (bounds.bottom < getHeight())
            dy = getHeight() - bounds.bottom;
        // Both corrections go into one post-translation, and only then is the matrix applied.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /**
     * MSCALE_X equals the zoom because the matrix only ever holds a uniform scale and a
     * translation.
     */
    private float getCurrentScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
