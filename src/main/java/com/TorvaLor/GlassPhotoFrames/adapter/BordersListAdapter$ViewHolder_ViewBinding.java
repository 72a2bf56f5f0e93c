/*
 * Binds a BordersListAdapter.ViewHolder's row views from the inflated layout and sends taps on the
 * cont view to the holder's onClick through a debouncing listener. unbind reverses every step, and
 * it may run only once per binding.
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

public class BordersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BordersListAdapter.ViewHolder target;

  /**
   * Kept separately so unbind can still detach the click listener after target.cont has been
   * cleared.
   */
  private View contView;

  @UiThread
  public BordersListAdapter$ViewHolder_ViewBinding(final BordersListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The findRequired* helpers throw if the id is missing from the row layout, so every one of
    // these three ids must exist in row_border_image.
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so one tap reaches onClick
    // once.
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
    BordersListAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    // Detaching the listener drops the anonymous class's reference to the holder.
    contView.setOnClickListener(null);
    contView = null;
  }
}
