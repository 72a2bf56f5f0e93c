/*
 * Binds a TexturesListAdapter row holder to its texture image, its selection outline view and its
 * clickable container. Clicks on the container go to the holder's onClick until unbind clears the
 * fields and the listener. unbind can run only once per binding.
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

public class TexturesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TexturesListAdapter.ViewHolder target;

  private View contView;

  @UiThread
  public TexturesListAdapter$ViewHolder_ViewBinding(final TexturesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    // cont is bound as a plain View, so no cast is needed and any view type at this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    // Rapid repeat taps on the container are collapsed into one onClick call.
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
    TexturesListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    // Uses contView because target.cont has already been nulled.
    contView.setOnClickListener(null);
    contView = null;
  }
}
