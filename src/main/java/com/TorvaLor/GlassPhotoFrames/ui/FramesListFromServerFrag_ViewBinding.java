/*
 * Connects a FramesListFromServerFrag to its layout. The constructor looks up required views by
 * id, assigns the fragment's seven view fields, and gives fabBack and fabDone debounced listeners
 * that call the fragment's onClick. unbind clears those fields and listeners; a second call throws
 * because target is already null.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FramesListFromServerFrag_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how repeat calls are detected.
     */
    private FramesListFromServerFrag target;

    /**
     * Kept only so unbind can remove their listeners.
     */
    private View fabBackView;
    private View fabDoneView;

    @UiThread
    public FramesListFromServerFrag_ViewBinding(final FramesListFromServerFrag target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.txtNoItems, "field 'txtNoItems'", TextView.class);
        target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
        // Found once and used for both the field and the listener; a missing id, or a view that is
        // not an ImageView, fails here.
        view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
        target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
        fabBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
        target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
        fabDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FramesListFromServerFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, then every field set and every listener attached by the
            // constructor, so the fragment keeps no bound views afterwards.
            this.target = null;
            target.recyclerView = null;
            target.progressBar = null;
            target.txtNoItems = null;
            target.actionBar = null;
            target.fabBack = null;
            target.fabDone = null;
            target.tvTitle = null;
            fabBackView.setOnClickListener(null);
            fabBackView = null;
            fabDoneView.setOnClickListener(null);
            fabDoneView = null;
        }
    }
}
