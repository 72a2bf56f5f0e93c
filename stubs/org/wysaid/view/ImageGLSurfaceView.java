// Stand-in for the gpuimage-plus renderer view (not served by any registry): a plain ImageView that
// shows the bitmap it is given and hands the same bitmap back. The filter config and intensity are
// only recorded; no effect is applied.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {
    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private Bitmap bitmap;
    private String filterConfig = "";
    private float filterIntensity = 1f;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    /** Passes the shown bitmap to the callback at once. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(bitmap);
    }
}
