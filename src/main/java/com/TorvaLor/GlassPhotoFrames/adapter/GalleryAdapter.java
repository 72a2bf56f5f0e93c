/*
 * Shows a list of Gallery images in a RecyclerView and tracks which of them the user has selected.
 * Each cell gets a fixed width: a third of the screen width when isGalleryFrag is set, the full
 * width otherwise. Its height follows the image's aspect ratio. Clicks and long clicks reach the
 * ViewHolder, which flips Gallery.isSelected, keeps selectedPaths in step and reports the tapped
 * Gallery through ICallBackClick.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.model.Gallery;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBackClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * Holds the galleries in the order they were selected. It stays null until the first long
     * press selects an item, so callers must check for null.
     */
    public ArrayList<Gallery> selectedPaths;
    public ArrayList<Gallery> galleryList;
    /**
     * Cell width in pixels, fixed at construction and shared by every holder.
     */
    private int size;
    private RequestOptions requestOptions;
    private Context context;
    private ICallBackClick itemClick;
    private boolean isGalleryFrag;
    private AppUtilityMethods appUtilityMethods;

    public GalleryAdapter(Context context, ArrayList<Gallery> galleryList, ICallBackClick itemClick, boolean isGalleryFrag) {
        this.context = context;
        this.galleryList = galleryList;
        this.itemClick = itemClick;
        this.isGalleryFrag = isGalleryFrag;

        DisplayMetrics displayMetrics = AppUtilityMethods.getInstance().getDisplayMetrics(context);

        // For example, a 1080 px wide screen gives 360 px cells here and 1080 px cells otherwise.
        if (isGalleryFrag) size = displayMetrics.widthPixels / 3;
        else size = displayMetrics.widthPixels;
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Gallery gallery = galleryList.get(position);

        int height = gallery.height, width = gallery.width;

        // Rotated images have their dimensions swapped
        if (appUtilityMethods.isExif(gallery.getImgPath())) {
            height = gallery.width;
            width = gallery.height;
        }

        // The height is size divided by the width-to-height ratio. For size 360, a 1200 x 1600
        // image gives a ratio of 0.75 and a 480 px cell. When width is 0 the height is left as the
        // layout or the row's previous binding set it.
        if (width != 0) {
            holder.cont.getLayoutParams().height = (int) (size / ((float) width / height));
            holder.cont.setLayoutParams(holder.cont.getLayoutParams());
        }
        // A null path means a bundled image, which is loaded from its resource id instead.
        if (gallery.getImgPath() != null)
            Glide.with(context).load(gallery.getImgPath()).apply(requestOptions).into(holder.imageView);
        else
            Glide.with(context).load(gallery.imgRes).apply(requestOptions).into(holder.imageView);

        // The tag carries the Gallery to the click handlers, which read it back from the view they
        // receive.
        holder.cont.setTag(gallery);
        setVisibility(gallery, holder.viewAlpha);
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's space in the layout.
     */
    private void setVisibility(Gallery gallery, View view) {
        if (gallery.isSelected) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cont)
        View cont;

        @BindView(R.id.img)
        ImageView imageView;

        @BindView(R.id.view_alpha)
        View viewAlpha;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The width is set once per holder because size never changes; the height is set again
            // on each bind.
            cont.getLayoutParams().width = size;
        }

        @OnLongClick(R.id.cont)
        protected boolean onLongClick(View view) {
            // Outside the gallery fragment a long press changes nothing and returns false, so the
            // press is not consumed.
            if (!isGalleryFrag)
                return false;

            Gallery gallery = (Gallery) view.getTag();

            if (gallery.isSelected)
                gallery.isSelected = false;
            else
                gallery.isSelected = true;

            // Only this row's overlay is updated, directly; no adapter notification is made.
            setVisibility(gallery, viewAlpha);

            if (selectedPaths == null)
                selectedPaths = new ArrayList<>();

            // Adding or removing follows the new state, so selectedPaths holds exactly the items
            // selected through this holder's toggles.
            if (gallery.isSelected)
                selectedPaths.add(gallery);
            else
                selectedPaths.remove(gallery);

            // The callback runs after the toggle, so it sees the updated isSelected and
            // selectedPaths.
            itemClick.onLongClick(view.getTag());
            return true;
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {

            // While a selection is active, a click toggles selection instead of opening
            if (selectedPaths != null && selectedPaths.size() > 0)
                onLongClick(view);
            else
                itemClick.onClick(view.getTag());
        }
    }
}
