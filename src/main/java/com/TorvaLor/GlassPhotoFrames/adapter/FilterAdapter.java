/*
 * Lists image filter effects with a thumbnail and a name, and marks the selected one with the
 * accent color. A tap selects the row and passes its Effect to the callback, but taps are ignored
 * while the shared progress indicator is visible. A tap on the already selected row is also
 * ignored unless reApplyFilter is set. setSelectedPos lets outside code select a row and fire the
 * same callback without a tap.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.gpuImagePlusHelper.Effect;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    /**
     * blackText is read only when a holder is constructed, so it must be set before the list first
     * creates its rows. reApplyFilter allows a tap on the current filter to run it again.
     */
    public boolean blackText, reApplyFilter;
    /**
     * Starts at 0, so getSelectedItem returns the first effect until something else is chosen.
     */
    private int selected = 0;
    private Effect[] filters;
    private Context context;
    private ICallBack iCallBack;
    /**
     * The indicator is owned by the caller; here it is only read, to block taps while an effect is
     * being applied.
     */
    private AVLoadingIndicatorView progressBar;

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, Effect[] effects, ICallBack iCallBack) {
        this.filters = effects;
        this.context = context;
        this.iCallBack = iCallBack;
        this.progressBar = progressBar;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Effect effect = filters[position];

        holder.thumbImage.setImageResource(effect.preRes);
        holder.filterName.setText(effect.name);

        // The background is reset to 0 for unselected rows, so a recycled holder loses any old
        // highlight.
        if (position == selected)
            holder.thumbSelected.setBackgroundResource(R.color.colorAccent);
        else
            holder.thumbSelected.setBackgroundResource(0);

        // A new listener is set on each bind and captures this row's position and effect.
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While processing is shown, no new filter can start.
                if (progressBar.getVisibility() == View.VISIBLE) return;
                if (selected == position && !reApplyFilter)
                    return;
                // Selection and redraw happen before the callback, so getSelectedItem already
                // returns the new effect inside it.
                setSelected(position);
                iCallBack.onComplete(effect);
            }
        });
    }

    public void setSelected(int pos) {
        selected = pos;
        notifyDataSetChanged();
    }

    public Effect getSelectedItem() {
        return filters[selected];
    }

    @Override
    public int getItemCount() {
        // A null effects array yields an empty list instead of a crash in the list view.
        return (filters == null) ? 0 : filters.length;
    }

    /**
     * Programmatic selection skips both tap guards and always fires the callback.
     */
    public void setSelectedPos(int i) {
        this.setSelected(i);
        iCallBack.onComplete(getSelectedItem());
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private TextView filterName;
        private FrameLayout filterRoot;
        private View thumbSelected;

        public FilterHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            filterName = itemView.findViewById(R.id.filter_thumb_name);
            filterRoot = itemView.findViewById(R.id.filter_root);
            thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);
            // Text color is set only to black here, so a false blackText keeps the layout's own
            // color.
            if (blackText)
                filterName.setTextColor(Color.BLACK);

        }

    }

}
