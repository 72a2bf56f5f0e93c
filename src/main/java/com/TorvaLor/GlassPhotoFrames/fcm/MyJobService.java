/*
 * Declares only a private log tag and an empty public constructor, so instances hold no state and
 * do nothing.
 */
package com.TorvaLor.GlassPhotoFrames.fcm;

public class MyJobService {
    private static final String TAG = "MyJobService";

    public MyJobService() {
    }
}
