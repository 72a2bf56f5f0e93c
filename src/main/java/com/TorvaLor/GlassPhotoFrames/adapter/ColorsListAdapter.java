/*
 * Shows the colors of the R.array.rainbow resource as swatches in a RecyclerView and outlines the
 * selected one with a dark circular stroke. Selection starts at the first swatch. A tap sends the
 * color value, not its position, to the callback, then records the position and redraws every row.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;

public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first color is highlighted before any tap.
     */
    private int selectedItem = 0;
    private Context context;
    private int[] colors;
    private ICallBack iCallBack;

    public ColorsListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;

        // The colors are read once; the item count is the length of this resource array.
        colors = context.getResources().getIntArray(R.array.rainbow);
        this.iCallBack = iCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int color = colors[position];
        // SRC mode replaces the background drawable's pixels with the flat color while its shape
        // is kept.
        holder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke_light);
        }
        // Untagged slot: the color int passed to the callback; keyed slot: the position used for
        // the highlight.
        holder.cont.setTag(colors[position]);
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewColor)
        View viewColor;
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
            // The callback runs before selectedItem changes, so within it the adapter still
            // reports the previous selection.
            iCallBack.onComplete(view.getTag());
            selectedItem = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
