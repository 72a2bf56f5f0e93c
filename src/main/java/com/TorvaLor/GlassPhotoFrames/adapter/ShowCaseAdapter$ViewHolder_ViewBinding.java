/*
 * Binds a ShowCaseAdapter row holder to its inflated views. The constructor looks up four required
 * views by id, stores them in the holder's fields and sends clicks on the frame to the holder's
 * onClick. unbind undoes all of this. The kept holder reference and the frame view are the state
 * shared between the two calls, so unbind can only follow a completed construction and can run
 * only once.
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

public class ShowCaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowCaseAdapter.ViewHolder target;

  private View frameView;

  @UiThread
  public ShowCaseAdapter$ViewHolder_ViewBinding(final ShowCaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, so a row layout
    // without any of these views fails at bind time instead of later when a field is read.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    // The debouncing listener ignores a click that closely follows another, so a fast double tap
    // on the frame calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewServer = Utils.findRequiredView(source, R.id.viewServer, "field 'viewServer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCaseAdapter.ViewHolder target = this.target;
    // After the first unbind the stored target is null, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;
    target.progressBar = null;
    target.viewServer = null;

    // The listener is removed through the kept frameView because target.frame has just been set to
    // null. Removing it also releases the anonymous listener's reference to the holder.
    frameView.setOnClickListener(null);
    frameView = null;
  }
}
