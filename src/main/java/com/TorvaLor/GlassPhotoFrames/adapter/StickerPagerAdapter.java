/*
 * Pages sticker categories in a ViewPager. One StickerFrag per category is built up front from the
 * category's items and sample1. The page count equals the number of categories, and the pages have
 * no titles.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorvaLor.GlassPhotoFrames.model.Category;
import com.TorvaLor.GlassPhotoFrames.ui.StickerFrag;

import java.util.ArrayList;

public class StickerPagerAdapter extends FragmentStatePagerAdapter {
    private int tabsCount;
    private Context context;
    private ArrayList<Fragment> fragments;

    public StickerPagerAdapter(FragmentManager fm, Context context, Category[] categories) {
        super(fm);
        this.context = context;

        // fragments is still null here because fields start as null, so the list is always built.
        // An empty categories array gives zero pages.
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (Category category : categories) {
                fragments.add(StickerFrag.getInstance(category.items, category.sample1));
            }
        }
        this.tabsCount = categories.length;

    }

    @Override
    public Fragment getItem(int position) {

        // Returns the prebuilt fragment for this position, so the same instance is handed back
        // each time the pager asks for it.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return tabsCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Returning null leaves every tab without a text title.
        return null;
    }
}
