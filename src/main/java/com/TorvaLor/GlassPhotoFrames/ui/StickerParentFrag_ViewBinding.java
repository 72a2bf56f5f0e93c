package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;

/**
 * Binds StickerParentFrag's sticker panel and sticker layer. It has no click handlers; subclass
 * bindings call this constructor first and unbind() last.
 */
public class StickerParentFrag_ViewBinding implements Unbinder {
  private StickerParentFrag target;

  @UiThread
  public StickerParentFrag_ViewBinding(StickerParentFrag target, View source) {
    this.target = target;

    // Throws if the layout lacks an id or the view has another type.
    target.stickerPanel = Utils.findRequiredView(source, R.id.stickerPanel, "field 'stickerPanel'");
    target.tlStickers = Utils.findRequiredViewAsType(source, R.id.tlStickers, "field 'tlStickers'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.flStickers = Utils.findRequiredViewAsType(source, R.id.flStickers, "field 'flStickers'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerParentFrag target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerPanel = null;
    target.tlStickers = null;
    target.pager = null;
    target.flStickers = null;
  }
}
