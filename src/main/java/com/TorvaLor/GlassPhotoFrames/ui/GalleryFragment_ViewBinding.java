/*
 * Binds GalleryFragment's view fields to views found by id in the inflated layout, and sends
 * clicks on txtEmpty, fabBack and fabDone to the fragment's onClick. The constructor performs each
 * lookup, and unbind undoes all of them. Each quoted string names the field and method, and is
 * used in the error raised when a required view is missing or has the wrong type.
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

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  /**
   * These views are kept so that unbind can remove the click listeners set on them.
   */
  private View txtEmptyView;
  private View fabBackView;
  private View fabDoneView;

  @UiThread
  public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtEmpty, "field 'txtEmpty' and method 'onClick'");
    target.txtEmpty = Utils.castView(view, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    txtEmptyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // cannot trigger onClick twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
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
    GalleryFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the bindings as released before the fields are cleared.
    this.target = null;

    target.recyclerView = null;
    target.txtEmpty = null;
    target.progressBar = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // Removing the listeners stops these views from keeping a reference to the fragment.
    txtEmptyView.setOnClickListener(null);
    txtEmptyView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
  }
}
