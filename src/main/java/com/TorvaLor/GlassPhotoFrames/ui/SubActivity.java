package com.TorvaLor.GlassPhotoFrames.ui;

import android.os.Bundle;

/**
 * Shows the fragment named in its intent, with the intent's arguments. It takes MainActivity's
 * permission, picker and result handling, which the screens it may host call.
 */
public class SubActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            addFragment(getIntent().getStringExtra(FRAGMENT_NAME), getIntent().getBundleExtra(FRAGMENT_ARGS));
    }
}
