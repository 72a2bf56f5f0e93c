/*
 * Shows the background textures from DataHelper.bgs as a list. One selected cell gets a strong
 * outline and all others a light one. Each container is tagged with its texture id and its
 * position. A tap reports the id, moves the selection to that position and rebinds all rows.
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
import com.TorvaLor.GlassPhotoFrames.model.DataHelper;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {

    private Context context;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;
    /**
     * Position of the highlighted cell. It starts at 0, so the first texture shows as selected
     * before any tap.
     */
    private int selectedItem = 0;
    private Integer[] textures;

    public TexturesListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        // Keeps a reference to the static DataHelper.bgs array rather than a copy.
        this.textures = DataHelper.bgs;
        this.iCallBack = iCallBack;
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public TexturesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TexturesListAdapter.ViewHolder viewHolder, int position) {

        int texture = textures[position];
        Glide.with(context).load(texture).apply(requestOptions).into(viewHolder.viewColor);

        if (selectedItem == position) {
            viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The plain tag is the texture resource id, and the tag keyed by R.string.action_settings
        // holds the position.
        viewHolder.cont.setTag(textures[position]);
        viewHolder.cont.setTag(R.string.action_settings, position);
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {
            // The callback runs before the selection moves, so during onComplete selectedItem
            // still names the previously chosen cell.
            iCallBack.onComplete(v.getTag());
            selectedItem = (int) v.getTag(R.string.action_settings);
            // A full refresh repaints both outlines. For example, tapping position 3 while 0 was
            // selected makes 0 light and 3 strong.
            notifyDataSetChanged();

        }
    }
}
