/*
 * Shows frame layouts in a RecyclerView as previews sized to half the screen width minus padding,
 * with each preview's height set from the frame's aspect ratio. Rows also show a progress bar
 * while a download is active, and a marker for previews that come from a web address. A tap
 * reports either the row position or the whole LayoutDefinition, depending on whether HomeFrag is
 * visible, so the callback must handle both types.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.content.Context;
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
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FramesListFromServerAdapter extends RecyclerView.Adapter<FramesListFromServerAdapter.ViewHolder> {
    /**
     * Public and swapped by dataSetChanged; the adapter reads it at every bind and count.
     */
    public ArrayList<LayoutDefinition> layoutDefinitions;
    private Context mContext;
    private ICallBack callBack;
    private int padding;
    private RequestOptions requestOptions;
    private AppUtilityMethods appUtilityMethods;
    private int size;

    public FramesListFromServerAdapter(Context context, ArrayList<LayoutDefinition> framesList, ICallBack callBack) {
        this.mContext = context;
        this.layoutDefinitions = framesList;
        this.callBack = callBack;
        appUtilityMethods = AppUtilityMethods.getInstance();
        // Worked example: for a screen 1080 pixels wide with padding at 30 pixels, size is 540 −
        // 60 = 480.
        DisplayMetrics displayMetrics = appUtilityMethods.getDisplayMetrics(mContext);
        this.padding = appUtilityMethods.dipToPixels(mContext, 10.0F);
        size = displayMetrics.widthPixels / 2;
        size -= padding * 2;
        // Glide decodes every preview at size×size, so large server images are not loaded at full
        // resolution.
        requestOptions = new RequestOptions().override(size, size).placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frame_from_server, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LayoutDefinition layoutDefinition = layoutDefinitions.get(position);

        // Height follows the frame's aspect ratio. With size 480 and ratio 0.75, the height is 640.
        float ratio = layoutDefinition.width / layoutDefinition.height;
        // Every preview gets the same width, and only its height varies.
        holder.imageView.getLayoutParams().width = size;
        holder.imageView.getLayoutParams().height = (int) (holder.imageView.getLayoutParams().width / ratio);

        // An all-digit preview path is a drawable resource id; a server address or a file path
        // goes to Glide as it is.
        if (layoutDefinition.previewPath != null && TextUtils.isDigitsOnly(layoutDefinition.previewPath))
            Glide.with(mContext).load(Integer.parseInt(layoutDefinition.previewPath)).apply(requestOptions).into(holder.imageView);
        else
            Glide.with(mContext).load(layoutDefinition.previewPath).apply(requestOptions).into(holder.imageView);

        // The default tag holds the LayoutDefinition and the R.string.pos key holds the position,
        // and onClick picks one of them.
        holder.frame.setTag(layoutDefinition);
        holder.frame.setTag(R.string.pos, position);

        // Progress strictly between 0 and 100, or the downloading flag, shows the bar; 0 and 100
        // both hide it unless the flag is set.
        if ((layoutDefinition.progress < 100 && layoutDefinition.progress > 0) || layoutDefinition.isDownloading)
            holder.progressBar.setVisibility(View.VISIBLE);
        else
            holder.progressBar.setVisibility(View.GONE);

        // "http" also matches "https", so any web address shows the marker.
        if (layoutDefinition.previewPath != null && layoutDefinition.previewPath.startsWith("http")){
            holder.viewServer.setVisibility(View.VISIBLE);
        }else {
            holder.viewServer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    /**
     * Only the reference is replaced, and the caller must notify the adapter for rows to redraw.
     */
    public void dataSetChanged(ArrayList<LayoutDefinition> layoutDefinitions) {
        this.layoutDefinitions = layoutDefinitions;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.viewServer)
        View viewServer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder: the frame fills the row width and wraps the image height.
            frame.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            frame.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
            frame.setPadding(padding, padding, padding, padding);
            // FIT_CENTER keeps the full preview visible within the sized ImageView.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            if (callBack != null) {
                // The cast requires the adapter's context to be MainActivity, or a tap throws
                // ClassCastException.
                HomeFrag frag = (HomeFrag) ((MainActivity)mContext).getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
                // On a visible HomeFrag the callback gets an Integer position; otherwise it gets
                // the LayoutDefinition.
                if (frag != null && frag.isVisible())
                    callBack.onComplete(view.getTag(R.string.pos));
                else
                {
                    callBack.onComplete(view.getTag());
                }
            }
        }
    }
}
