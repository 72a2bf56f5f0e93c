/*
 * Binds a GalleryAdapter.ViewHolder to its row views. The constructor looks up the image,
 * container and overlay views by id and stores them in the holder's fields. It also routes the
 * container's click and long-click to the holder's onClick and onLongClick. unbind reverses this
 * by clearing the fields and both listeners, and it can run only once per binding.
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

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  /**
   * The binding keeps its own reference to the container because unbind nulls target.cont before
   * it removes the listeners.
   */
  private View contView;

  @UiThread
  public GalleryAdapter$ViewHolder_ViewBinding(final GalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    // The text names the field and methods in the exception thrown when the row layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont', method 'onClick', and method 'onLongClick'");
    target.cont = view;
    contView = view;
    // The listener is debounced, so taps that arrive in quick succession do not each reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The holder's result is passed straight through, so a false return leaves the long press
    // unconsumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.cont = null;
    target.viewAlpha = null;

    contView.setOnClickListener(null);
    contView.setOnLongClickListener(null);
    contView = null;
  }
}
