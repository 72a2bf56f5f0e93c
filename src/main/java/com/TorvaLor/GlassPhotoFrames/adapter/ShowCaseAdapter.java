/*
 * Shows layout templates in a RecyclerView. Each image is as wide as half the screen minus
 * padding, and its height follows the image's aspect ratio. onBindViewHolder picks the image
 * source from the definition: a drawable id in catPath, which is decoded once to read its size
 * before Glide loads it, or previewPath otherwise. It also shows a progress bar and a server
 * marker based on the definition's fields. Each frame is tagged with its definition and its
 * position, and a click passes one of the two to the callback, depending on whether HomeFrag is
 * visible. dataSetChanged swaps the whole list and redraws it.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.ui.HomeFrag;
import com.TorvaLor.GlassPhotoFrames.ui.MainActivity;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ShowCaseAdapter extends RecyclerView.Adapter<ShowCaseAdapter.ViewHolder> {

    public ArrayList<LayoutDefinition> layoutDefinitions;
    private ICallBack callBack;
    private AppUtilityMethods appUtilityMethods;
    private Context mContext;
    private int padding;


    /**
     * Image width in pixels for every row. It is computed once in the constructor from the screen
     * width, so later width changes are not picked up.
     */
    private int size;

    public ShowCaseAdapter(Context mContext, ArrayList<LayoutDefinition> layoutDefinitions, ICallBack callBack) {
        this.mContext = mContext;
        this.layoutDefinitions = layoutDefinitions;
        this.callBack = callBack;
        appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics displayMetrics = appUtilityMethods.getDisplayMetrics(mContext);

        padding = appUtilityMethods.dipToPixels(mContext, 10);

        // Example: on a 1080-pixel-wide screen where 10dp is 30 pixels, size is 1080/2 - 2*30 =
        // 480. This leaves room for the frame padding on both sides within half the width.
        size = displayMetrics.widthPixels / 2;
        size -= padding * 2;

    }


    @Override
    public ShowCaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_case_frame, parent, false);
        return new ShowCaseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowCaseAdapter.ViewHolder holder, int position) {
        LayoutDefinition layoutDefinition = layoutDefinitions.get(position);

        if (layoutDefinition.catPath != null && !layoutDefinition.catPath.equals("")) {

            // A non-numeric catPath or a bitmap that fails to decode clears the image, so a
            // recycled view does not keep the one it last had.
            try {

                // The whole bitmap is decoded only to read its width and height. If decodeResource
                // returns null, getWidth throws, and the catch below clears the image.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), Integer.parseInt(layoutDefinition.catPath));
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // The cast makes this a float division. A 600x900 bitmap gives a ratio of about
                // 0.667, so with a size of 480 the height becomes 720.
                float ratio = (float) width / height;

                holder.imageView.getLayoutParams().width = size;
                holder.imageView.getLayoutParams().height = (int) (holder.imageView.getLayoutParams().width / ratio);

                Glide.with(mContext).load(Integer.parseInt(layoutDefinition.catPath)).into(holder.imageView);

            } catch (Exception ex) {
                Glide.with(mContext).clear(holder.imageView);
            }


        } else {
            float ratio = layoutDefinition.width / layoutDefinition.height;

            // Uses the same sizing rule as the catPath branch, but takes the ratio from the
            // definition's own width and height instead of a decoded bitmap.
            holder.imageView.getLayoutParams().width = size;
            holder.imageView.getLayoutParams().height = (int) (holder.imageView.getLayoutParams().width / ratio);
            // An all-digit previewPath is a resource id as text; a custom template's server address
            // or file path goes to Glide as it is.
            if (layoutDefinition.previewPath != null && TextUtils.isDigitsOnly(layoutDefinition.previewPath))
                Glide.with(mContext).load(Integer.parseInt(layoutDefinition.previewPath)).into(holder.imageView);
            else
                Glide.with(mContext).load(layoutDefinition.previewPath).into(holder.imageView);
        }

        // The plain tag holds the whole definition and the keyed tag holds the adapter position.
        // onClick chooses which of the two to report.
        holder.frame.setTag(layoutDefinition);
        holder.frame.setTag(R.string.pos, position);

        // The bar shows while progress is strictly between 0 and 100, or while isDownloading is
        // set. For example, progress 45 shows it, while progress 100 with isDownloading false
        // hides it.
        if ((layoutDefinition.progress < 100 && layoutDefinition.progress > 0) || layoutDefinition.isDownloading) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Any previewPath that starts with "http", including "https", turns on the server marker.
        if (layoutDefinition.previewPath != null && layoutDefinition.previewPath.startsWith("http"))
            holder.viewServer.setVisibility(View.VISIBLE);
        else
            holder.viewServer.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    /**
     * Replaces the list reference rather than copying the items, so the caller's list becomes the
     * one getItemCount and onBindViewHolder read. notifyDataSetChanged then rebinds every visible
     * row.
     */
    public void dataSetChanged(ArrayList<LayoutDefinition> layoutDefinitions) {
        this.layoutDefinitions = layoutDefinitions;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder can read the adapter's padding, callBack and
     * mContext.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frame)
        FrameLayout frame;

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.viewServer)
        View viewServer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The frame fills the cell width and wraps the image height. Its padding is the same
            // amount subtracted twice from size, so image plus padding add up to half the screen
            // width.
            frame.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            frame.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
            frame.setPadding(padding, padding, padding, padding);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            if (callBack != null) {

                // The context must be a MainActivity or this cast throws. The fragment is looked
                // up by the tag HomeFrag's class name.
                HomeFrag myFragment = (HomeFrag) ((MainActivity) mContext).getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());

                // When HomeFrag is visible, the callback gets the Integer position. Otherwise it
                // gets the LayoutDefinition itself, so onComplete must handle both types.
                if (myFragment != null && myFragment.isVisible()) {
                    callBack.onComplete(view.getTag(R.string.pos));
                } else {
                    callBack.onComplete(view.getTag());
                }

            }
        }


    }
}
