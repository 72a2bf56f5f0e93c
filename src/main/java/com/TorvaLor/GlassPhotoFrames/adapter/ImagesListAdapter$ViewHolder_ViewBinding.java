/*
 * Binds an ImagesListAdapter.ViewHolder to its row. It looks up the image, selector and container
 * views by id, stores them in the holder's fields and sends debounced container clicks to the
 * holder's onClick. unbind clears the fields and the listener, and it throws if called a second
 * time.
 */
package com.TorvaLor.GlassPhotoFrames.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;

public class ImagesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.ViewHolder target;

  /**
   * Kept apart from target.cont, which unbind nulls before the listener is removed.
   */
  private View contView;

  @UiThread
  public ImagesListAdapter$ViewHolder_ViewBinding(final ImagesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    // The lookup fails with an exception naming this field and method if the row layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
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
    ImagesListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}
