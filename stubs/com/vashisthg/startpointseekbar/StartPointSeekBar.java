// Stand-in for the StartPointSeekBar library (not served by any registry): a touch-driven seek bar
// from 0 to 100 that highlights the range between its start point (0, the minimum) and the thumb.
package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StartPointSeekBar extends View {
    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int thumbColor = Color.WHITE;
    private float value = MIN;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    /** Moves the thumb and reports the (clamped) value to the listener, if any. */
    public void setProgress(double progress) {
        value = (float) Math.max(MIN, Math.min(MAX, progress));
        invalidate();
        if (listener != null)
            listener.onOnSeekBarValueChange(this, value);
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float valueToX(float v) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        return left + (v - MIN) / (MAX - MIN) * (right - left);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius() + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = valueToX(value);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(valueToX(MIN), cy, valueToX(MAX), cy, paint);
        paint.setStrokeWidth(4 * density);
        paint.setColor(thumbColor);
        canvas.drawLine(valueToX(MIN), cy, thumbX, cy, paint);
        canvas.drawCircle(thumbX, cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        float left = valueToX(MIN);
        float right = valueToX(MAX);
        float x = Math.max(left, Math.min(right, event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
                setProgress(MIN + (x - left) / (right - left) * (MAX - MIN));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null)
                    listener.onStopTrackingTouch(this, value);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
