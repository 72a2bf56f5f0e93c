/*
 * Connects StickerFrag's fields to views in its inflated layout and wires the back icon's clicks
 * to the fragment's onClick, reversing both on unbind. Each lookup throws with the field's name if
 * its id is missing or has the wrong view type. The back icon is looked up once and used both as a
 * field and as the click source. A second call to unbind throws.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;

public class StickerFrag_ViewBinding implements Unbinder {
  private StickerFrag target;

  private View ivBackView;

  @UiThread
  public StickerFrag_ViewBinding(final StickerFrag target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivSample1 = Utils.findRequiredViewAsType(source, R.id.ivSample1, "field 'ivSample1'", ImageView.class);
    // One lookup serves both the ivBack field and the click wiring, so the description names both
    // uses.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is assigned to the field.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    StickerFrag target = this.target;
    // Nulling target right after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.ivSample1 = null;
    target.ivBack = null;

    // Clearing the listener removes the last reference from the back icon to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
