/*
 * Lists selectable background images in a RecyclerView. The first row shows the image at path, and
 * the rest show the resource images from DataHelper.bgs. One row at a time is highlighted, tracked
 * by selectedItem, which starts on the path row. A tap reports the row's value through
 * ICallBack.onComplete, moves the highlight to that row and redraws the list.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {

    private Context context;
    /**
     * Resource ids to show, with 0 at index 0 as a marker. Index i in this list is always adapter
     * position i.
     */
    private List<Integer> textures;
    private String path;
    /**
     * Position of the highlighted row. The value 0 highlights the path image until the user taps
     * another row.
     */
    private int selectedItem = 0;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;

    public ImagesListAdapter(Context context, String path, ICallBack iCallBack) {
        this.context = context;
        this.path = path;
        textures = new ArrayList<>();
        // Entry 0 stands for the image at path
        textures.add(0);
        textures.addAll(Arrays.asList(DataHelper.bgs));
        this.iCallBack = iCallBack;
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int img = textures.get(position);
        // 0 is the marker entry, so the image is loaded from path rather than as a resource.
        if (img == 0)
            Glide.with(context).load(path).apply(requestOptions).into(holder.viewColor);
        else
            Glide.with(context).load(img).apply(requestOptions).into(holder.viewColor);

        // Only the row matching selectedItem gets the color_rect_stroke background; all other rows
        // get the light variant.
        if (selectedItem == position)
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        else
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);

        // The default tag holds the value passed to the callback: 0 for the path image, a resource
        // id otherwise. The keyed tag holds the position used to move the highlight.
        holder.cont.setTag(textures.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return textures.size();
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
            viewColor.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The callback runs before the highlight moves. notifyDataSetChanged then rebinds
            // every row, so the previously selected row loses its stroke and the tapped row gains
            // it.
            iCallBack.onComplete(view.getTag());
            selectedItem = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
