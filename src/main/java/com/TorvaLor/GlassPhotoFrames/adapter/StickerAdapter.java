/*
 * Lists sticker drawables as square cells of 80dp, and Glide loads each resource at that same
 * size. Each frame is tagged with its drawable id, and a tap sends that id to the callback.
 * isCenterCrop switches every cell between edge-to-edge cropping and a padded fit.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    /**
     * Drawable resource ids, one per cell in order. They are read on each bind, so changes to the
     * array show only after a notify call.
     */
    public int[] stickers;
    private boolean isCenterCrop = false;
    private Context context;
    private int padding;
    private int size;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;

    public StickerAdapter(Context context, int[] stickers, ICallBack iCallBack) {
        this.context = context;
        this.iCallBack = iCallBack;
        this.stickers = stickers;
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();

        this.padding = appUtilityMethods.dipToPixels(context, 10);
        this.size = appUtilityMethods.dipToPixels(context, 80);
        // override makes Glide decode each drawable at size by size pixels instead of its full
        // resolution. The transparent placeholder covers a recycled cell while its new sticker
        // loads.
        requestOptions = new RequestOptions().override(size, size).placeholder(R.color.transparent);
    }

    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
        return new StickerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StickerAdapter.ViewHolder viewHolder, final int position) {

        // Scale type and padding are set again on every bind because holders are recycled.
        if (isCenterCrop) {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setPadding(0, 0, 0, 0);
        } else {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.imageView.setPadding(padding, padding, padding, padding);
        }
        int sticker = stickers[position];
        Glide.with(context).load(sticker).apply(requestOptions).into(viewHolder.imageView);
        // The id is boxed to an Integer for the tag and unboxed again in onClick.
        viewHolder.frame.setTag(sticker);

    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frame)
        RelativeLayout frame;
        @BindView(R.id.image_view_image_select)
        ImageView imageView;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Example: 80dp at density 2 makes the frame 160 by 160 pixels, the same size as the
            // Glide override.
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;

        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // Reports the drawable id rather than the adapter position.
            int sticker = (Integer) view.getTag();
            iCallBack.onComplete(sticker);
        }
    }
}
