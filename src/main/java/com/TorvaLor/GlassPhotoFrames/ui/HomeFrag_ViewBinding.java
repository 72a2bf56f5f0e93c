/*
 * Wires HomeFrag's views when it is constructed and undoes the wiring in unbind. Each click
 * listener passes the clicked view to target.onClick, so HomeFrag tells the buttons apart by view
 * id.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds HomeFrag's list and progress views, and sends the privacy, My Work and Library clicks to
 * onClick.
 */
public class HomeFrag_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null to detect a second call.
   */
  private HomeFrag target;

  /**
   * The clicked views are kept so that unbind can remove the listeners it set.
   */
  private View fbPrivacyView;
  private View btnMyWorkView;
  private View btnLibraryView;

  @UiThread
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the view is missing or of another type, and the
    // description string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.fb_privacy, "method 'onClick'");
    fbPrivacyView = view;
    // The listener captures the target parameter, not the field, so clearing the field in unbind
    // does not stop it; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyWork, "method 'onClick'");
    btnMyWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLibrary, "method 'onClick'");
    btnLibraryView = view;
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
    HomeFrag target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to these views once they are unbound.
    target.recyclerView = null;
    target.progressBar = null;

    fbPrivacyView.setOnClickListener(null);
    fbPrivacyView = null;
    btnMyWorkView.setOnClickListener(null);
    btnMyWorkView = null;
    btnLibraryView.setOnClickListener(null);
    btnLibraryView = null;
  }
}
