/*
 * Binds a FramesListFromServerAdapter.ViewHolder's views and sends debounced taps on the frame
 * view to the holder's onClick. unbind nulls all four fields, detaches the listener, and refuses
 * to run twice.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;

public class FramesListFromServerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FramesListFromServerAdapter.ViewHolder target;

  private View frameView;

  @UiThread
  public FramesListFromServerAdapter$ViewHolder_ViewBinding(
      final FramesListFromServerAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The view is looked up as a plain View first so that the same instance can get the click
    // listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    // castView throws if the R.id.frame view is not a FrameLayout.
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    // Quick repeat taps are suppressed, so one tap triggers at most one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All remaining views are required, and a missing id throws during holder construction.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewServer = Utils.findRequiredView(source, R.id.viewServer, "field 'viewServer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FramesListFromServerAdapter.ViewHolder target = this.target;
    // A second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;
    target.progressBar = null;
    target.viewServer = null;

    // Detaching through the saved frameView works even though target.frame is already null.
    frameView.setOnClickListener(null);
    frameView = null;
  }
}
