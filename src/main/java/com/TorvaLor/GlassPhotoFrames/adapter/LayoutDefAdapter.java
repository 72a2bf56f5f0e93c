/*
 * Shows LayoutDefinition entries in a RecyclerView, with one row outlined as selected. Each entry
 * draws its own row image through setImage at a fixed size. Tapping a row passes its
 * LayoutDefinition to ICallBack.onComplete, makes it the selected row and redraws the list.
 * setSelectedPosition lets the owner choose the selected row from outside.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.ui.BaseCollageFragment;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {

    public ArrayList<LayoutDefinition> layoutDefinitions;
    private Context context;
    private ICallBack iCallBack;
    /**
     * size is the pixel value of the dp85 dimension and is passed to every setImage call.
     * selectedPosition starts at 0, so the first row is outlined until it is changed.
     */
    private int size, selectedPosition;
    private BaseCollageFragment frag;

    public LayoutDefAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, BaseCollageFragment frag, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        size = (int) context.getResources().getDimension(R.dimen.dp85);
        this.frag = frag;
    }

    /**
     * Stores the index only. Visible rows keep their old outline until the adapter is notified or
     * they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_def, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LayoutDefinition layoutDef = layoutDefinitions.get(position);
        layoutDef.setImage(holder.imageView, context, size);

        // The accent stroke marks only the row equal to selectedPosition; every other row gets the
        // light stroke.
        if (selectedPosition == position)
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_color_accent);
        else
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_light);

        // The frame carries two tags: the definition, which is handed to the callback, and its
        // position under a separate key, which is read back to move the selection.
        holder.frame.setTag(layoutDef);
        holder.frame.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.frame)
        FrameLayout frame;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The callback fires first. The whole list is then rebound so the outline moves from
            // the old row to the tapped one.
            iCallBack.onComplete(view.getTag());
            selectedPosition = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
