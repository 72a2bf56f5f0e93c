package com.TorvaLor.GlassPhotoFrames.utility;

import android.view.View;

public class AnimUtils {
    private static final long PULSE_HALF_DURATION = 100;
    private static final float PULSE_SCALE = 1.15f;
    private static AnimUtils instance;

    /**
     * True while a pulse runs; taps arriving meanwhile are ignored.
     */
    public boolean animationRunning;

    public static AnimUtils getInstance() {
        if (instance == null)
            instance = new AnimUtils();
        return instance;
    }

    /**
     * Scales the view up and back (about 200 ms), then calls the callback with null. Does nothing
     * while another pulse runs.
     */
    public void pulseAnimation(final View view, final ICallBack callBack) {
        if (animationRunning)
            return;
        animationRunning = true;
        view.animate().scaleX(PULSE_SCALE).scaleY(PULSE_SCALE).setDuration(PULSE_HALF_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_HALF_DURATION)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        animationRunning = false;
                                        callBack.onComplete(null);
                                    }
                                });
                    }
                });
    }
}
