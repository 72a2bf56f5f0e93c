/*
 * Builds every page in the constructor and then returns the same fragment objects by index. The
 * page count is read from SaveSerializableFile.maxSelectionPhotos once, at construction, so a
 * later change to that value has no effect on an existing adapter.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorvaLor.GlassPhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.GlassPhotoFrames.ui.FramesListFromServerFrag;

import java.util.ArrayList;

/**
 * One page per photo count, each a FramesListFromServerFrag created with a count from 1 to
 * maxSelectionPhotos.
 */
public class FramesPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private int tabsCount;
    /**
     * Holds one fragment per page; index 0 holds the page for one photo.
     */
    private ArrayList<Fragment> fragments;

    public FramesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // fragments is always null at this point in the constructor, so the list is always built
        // here.
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 1; i <= SaveSerializableFile.maxSelectionPhotos; i++) {
                fragments.add(FramesListFromServerFrag.getInstance(i));
            }
        }
        // Equal to the list size, so getItem stays in range for every position below getCount.
        tabsCount = SaveSerializableFile.maxSelectionPhotos;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabsCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages carry no titles.
        return null;
    }
}
