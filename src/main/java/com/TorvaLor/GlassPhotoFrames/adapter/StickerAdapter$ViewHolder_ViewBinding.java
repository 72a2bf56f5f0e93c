/*
 * Binds a StickerAdapter row holder to its image view and its RelativeLayout frame, and sends
 * frame clicks to the holder's onClick. unbind clears the fields and the listener, and can run
 * only once per binding.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;

public class StickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickerAdapter.ViewHolder target;

  private View frameView;

  @UiThread
  public StickerAdapter$ViewHolder_ViewBinding(final StickerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    // castView checks that the view at R.id.frame is a RelativeLayout, matching the holder's field
    // type. A layout that uses a different container there throws here.
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
    frameView = view;
    // Repeat taps that follow too quickly are dropped, so each tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;

    // The listener is removed through frameView, since target.frame was nulled above.
    frameView.setOnClickListener(null);
    frameView = null;
  }
}
