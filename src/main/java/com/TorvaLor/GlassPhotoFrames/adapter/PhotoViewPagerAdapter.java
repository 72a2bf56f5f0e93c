/*
 * Supplies ViewPager pages that each show one Gallery photo, loaded by path with Glide.
 * instantiateItem inflates a page, adds it to the container and returns the page view itself as
 * its key. isViewFromObject compares that key by identity, and destroyItem removes it. Very large
 * photos are loaded at a reduced size, and every page forwards image taps to the listener given at
 * construction.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.model.Gallery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Gallery> photos;
    private View.OnClickListener onClick;

    public PhotoViewPagerAdapter(Context context, ArrayList<Gallery> photos, View.OnClickListener onClick) {
        mContext = context;
        this.photos = photos;
        this.onClick = onClick;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = mLayoutInflater.inflate(R.layout.row_photo_view, container, false);
        ImageView imageView = ButterKnife.findById(view, R.id.imageView);

        Gallery gallery = photos.get(position);

        RequestOptions requestOptions;

        // Scale down large images so the longest side stays under 4096 px
        if (gallery.width >= 4096 || gallery.height >= 4096) {
            // Takes the first tenth-step factor, counting down from 0.9, that brings the longer
            // side under 4096 px. For a 5000 x 3000 photo, 0.9 gives 4500 and 0.8 gives 4000, so
            // the multiplier is 0.8. It stays 1 if no step qualifies.
            float max = Math.max(gallery.width, gallery.height);
            float multiplier = 1;
            for (float i = 0.9f; i > 0.f; i-=0.1f) {
                if (max * i < 4096) {
                    multiplier = i;
                    break;
                }
            }
            requestOptions = new RequestOptions().placeholder(R.color.transparent).sizeMultiplier(multiplier);
        } else {
            requestOptions = new RequestOptions().placeholder(R.color.transparent);
        }


        Glide.with(mContext).load(gallery.getImgPath()).apply(requestOptions).into(imageView);

        // The page has to be in the container before it is returned, as the PagerAdapter contract
        // requires.
        container.addView(view);
        // Every page shares the single listener passed to the constructor.
        imageView.setOnClickListener(onClick);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as removed when the data set changes, so
        // all pages are recreated rather than kept.
        return POSITION_NONE;
    }
}
