/*
 * Shows border textures as a RecyclerView list and outlines the selected row in a darker stroke.
 * Each entry is a drawable resource id loaded with Glide, and a zero entry stands for "no border"
 * and shows a fixed image instead. The selection is a position held in the adapter. Binding stores
 * each row's position on its cont view, and a tap reads it back, reports it to the callback and
 * redraws all rows so the highlight moves.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BordersListAdapter extends RecyclerView.Adapter<BordersListAdapter.ViewHolder> {
    /**
     * Index into textures, seeded by the constructor and later overwritten by taps; nothing checks
     * that it falls inside the array.
     */
    private int selectedItem;
    private Context context;
    private int[] textures;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;

    public BordersListAdapter(Context context, int[] textures, int selectedBorder, ICallBack iCallBack) {
        this.context = context;
        this.textures = textures;
        this.selectedItem = selectedBorder;
        this.iCallBack = iCallBack;
        // While an image loads, the row shows a transparent placeholder instead of a recycled
        // row's old image.
        this.requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_border_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int bg = textures[position];
        // Zero cannot be a resource id, so the array uses it as the "none" entry.
        if (bg == 0) {//None
             Glide.with(context).load(R.mipmap.none).apply(requestOptions).into(holder.viewColor);
        } else {
            Glide.with(context).load(bg).apply(requestOptions).into(holder.viewColor);
        }
        // Every bind sets one of the two backgrounds, so a recycled holder never keeps another
        // row's highlight.
        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The untagged slot holds the texture id, and the R.string.action_settings key holds the
        // position that onClick reads.
        holder.cont.setTag(textures[position]);
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return textures.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewColor)
        ImageView viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The position comes from the tag, not from getAdapterPosition, so it is the one
            // written at the last bind.
            selectedItem = (int) view.getTag(R.string.action_settings);
            // The callback receives the position, not the texture id; for example, a tap on the
            // third row passes 2.
            iCallBack.onComplete(selectedItem);
            // A full refresh redraws the previous row with the light stroke and the new row with
            // the dark one.
            notifyDataSetChanged();
        }
    }
}
