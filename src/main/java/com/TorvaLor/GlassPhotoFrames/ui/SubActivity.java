package com.TorvaLor.GlassPhotoFrames.ui;

import android.os.Bundle;

import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;

/**
 * Shows the fragment named in its intent, with the intent's arguments.
 */
public class SubActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            addFragment(getIntent().getStringExtra(FRAGMENT_NAME), getIntent().getBundleExtra(FRAGMENT_ARGS));
    }
}
