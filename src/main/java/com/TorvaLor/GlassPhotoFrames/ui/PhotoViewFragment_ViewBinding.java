/*
 * Binds a PhotoViewFragment's views from its inflated layout and sends clicks on four buttons to
 * the fragment's onClick, then undoes all of it on unbind. The constructor looks up the pager,
 * both toolbars and the position label by id and assigns them to the fragment's fields, throwing
 * if any is absent. Each button gets a DebouncingOnClickListener that forwards to target.onClick.
 * The button views are kept here so that unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;

public class PhotoViewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as meaning the bindings are
   * already cleared.
   */
  private PhotoViewFragment target;

  /**
   * Held only so unbind can remove the click listener set on this button.
   */
  private View btnBackView;

  private View btnDeleteView;

  private View btnShareView;

  private View btnEditView;

  @UiThread
  public PhotoViewFragment_ViewBinding(final PhotoViewFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a ViewPager; the description string names the
    // member in that error.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbarBottom = Utils.findRequiredView(source, R.id.toolbarBottom, "field 'toolbarBottom'");
    target.txtPhotoPos = Utils.findRequiredViewAsType(source, R.id.txtPhotoPos, "field 'txtPhotoPos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four buttons share one onClick, which must tell them apart by the clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewFragment target = this.target;
    // The field is read into a local and then nulled, so a second unbind call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.toolbar = null;
    target.toolbarBottom = null;
    target.txtPhotoPos = null;

    // Removing the listeners drops the anonymous listeners that hold the fragment, so the views no
    // longer reference it.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
