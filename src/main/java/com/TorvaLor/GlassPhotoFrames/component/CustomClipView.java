/*
 * A FrameLayout that clips its drawing to a shape: a frame's SVG path, fitted and centred in the
 * view, or a rounded rectangle with RADIUS_IN_PIXELS corners when there is no path. The path is
 * parsed once when the view is built, and each onDraw rebuilds the clip from the current size.
 * isSelected(true) turns on a red 5dp border and redraws. The border is stroked around the path,
 * or drawn as the foreground drawable's outline in the rounded-rectangle case.
 */
package com.TorvaLor.GlassPhotoFrames.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.TorvaLor.GlassPhotoFrames.model.Frame;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.SvgPathParser;

import java.text.ParseException;

public class CustomClipView extends FrameLayout {
    private Path path,clipPath;
    private boolean isSelected;
    private GradientDrawable gradientDrawable;
    public float RADIUS_IN_PIXELS = 0;
    public Region region;
    private Rect rect;
    private RectF rectF;
    private Frame frame;
    public CustomClipView(Frame frame,Context context) {
        this(context);
        this.frame=frame;
        // Without a path the field stays null and onDraw falls back to the rounded rectangle.
        if (frame.path==null){
            return;
        }
        try {
            path= new SvgPathParser().parsePath(frame.path);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    public CustomClipView(Context context) {
        this(context,null);
    }
    public CustomClipView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public CustomClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, and the clip is set only there.
        setWillNotDraw(false);
        rect=new Rect();
        clipPath=new Path();
        rectF=new RectF();
        region=new Region();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color=isSelected?Color.RED:Color.TRANSPARENT;
        if (path!=null){
            clipPath =scale(canvas,getWidth(),getHeight(),color);
            canvas.clipPath(clipPath);
        }else{
            // The rectangle comes from the canvas clip bounds rather than from getWidth and
            // getHeight.
            canvas.getClipBounds(rect);
            rectF.set(rect);
            clipPath.reset();
            clipPath.addRoundRect(rectF, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
            canvas.clipPath(clipPath);
            if (isSelected){
                // Both branches build the same drawable, because createShapeDrawable picks the
                // stroke width from the colour alone.
                setForeground(this.createShapeDrawable((int) RADIUS_IN_PIXELS, color));
            }else {
                setForeground(this.createShapeDrawable((int) RADIUS_IN_PIXELS, color));
            }
        }
        super.onDraw(canvas);
    }
    private Drawable createShapeDrawable(int cornerRadius, int color) {
        // One drawable is made and reused, and its stroke and radius are changed on each draw.
        if (gradientDrawable==null){
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        // Border is only drawn when selected
        int strokeWidth=0;
        if (color==Color.RED){
            strokeWidth=AppUtilityMethods.getInstance().dipToPixels(getContext(),5);
        }
        gradientDrawable.setStroke(strokeWidth, color);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }
    public void isSelected(boolean selected){
        this.isSelected=selected;
        invalidate();
    }

    // Fits the frame's SVG path into the view, leaving room for the border, and draws its outline
    private Path scale(Canvas canvas, float parentWidth, float parentHeight,int color) {
        Path scalePath=new Path(path);
        int strokeWidth=0;
        if (color==Color.RED){
            strokeWidth=AppUtilityMethods.getInstance().dipToPixels(getContext(),5);
        }
        // The stroke is subtracted from both sides so the border stays inside the view.
        parentWidth-=strokeWidth*2;
        parentHeight-=strokeWidth*2;
        // The smaller of the two ratios fits the whole path. For example, a 400x300 view and a
        // 200x100 path give ratios 2 and 3, so the scale is 2 and the path becomes 400x200,
        // centred with offsets of 0 and 50.
        float scale = parentWidth / frame.widthPath < parentHeight / frame.heightPath ? parentWidth / frame.widthPath : parentHeight / frame.heightPath;
        float canvasTranslateX, canvasTranslateY, matrixTranslateX, matrixTranslateY;

        canvasTranslateX = (parentWidth - frame.widthPath * scale) / 2f;
        canvasTranslateY = (parentHeight - frame.heightPath * scale) / 2f;

        canvas.save();
        canvas.translate(canvasTranslateX+strokeWidth, canvasTranslateY+strokeWidth);

        matrixTranslateX = (parentWidth - frame.widthPath * scale) / 2;
        matrixTranslateY = (parentHeight - frame.heightPath * scale) / 2;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.reset();
        scaleMatrix.setTranslate(matrixTranslateX+strokeWidth, matrixTranslateY+strokeWidth);
        // setScale replaces the translation set just above, so the matrix only scales. The drawn
        // outline is moved by the canvas translation, and the returned clip by the offset below.
        scaleMatrix.setScale(scale, scale);

        canvas.save();
        scalePath.transform(scaleMatrix);

        Paint paint=new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
        // The miter limit grows with the scale so corners keep their shape.
        paint.setStrokeMiter(4*scale);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(scalePath,paint);
        // The canvas goes back to where it was and the path moves instead, so the clip stays in
        // place and children are drawn unshifted whatever the stroke.
        canvas.restore();
        canvas.restore();
        // The path is moved by the same amount the canvas was translated, so the clip in view
        // coordinates lines up with the drawn outline.
        scalePath.offset(canvasTranslateX+strokeWidth, canvasTranslateY+strokeWidth);
        return scalePath;
    }

}
