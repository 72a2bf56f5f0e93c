package com.TorvaLor.GlassPhotoFrames.utility;

/**
 * Callback for a finished step (a pick in a list, an animation, a background decode).
 */
public interface ICallBack {
    void onComplete(Object result);
}
