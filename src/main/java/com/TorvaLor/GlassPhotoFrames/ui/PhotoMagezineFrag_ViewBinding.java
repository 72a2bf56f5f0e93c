/*
 * Binds the collage fragment's views from an inflated layout into its fields and sends the clicks
 * of eight views to the fragment's single onClick, then undoes all of it in unbind. The
 * constructor lets the parent binding set up its own views first, then looks up each id in source
 * and fails if a view is missing or of the wrong type. Views that only take clicks are kept in
 * private fields here, so unbind can detach their listeners. unbind works once: it clears the
 * target reference first, so a second call throws, and it hands over to the parent's unbind last.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;

public class PhotoMagezineFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Fragment whose fields are filled; it is set to null in unbind, and that null is how a repeated
   * unbind is detected.
   */
  private PhotoMagezineFrag target;

  /**
   * Every view wired to onClick is held here so unbind can remove its listener; fabBack, fabDone
   * and bSwap are also stored on the target, the other five only here.
   */
  private View fabBackView;
  private View fabDoneView;
  private View bSwapView;
  private View btnCloseView;
  private View btnServerFramesView;
  private View bCloseView;
  private View bGalleryView;
  private View bEditView;

  @UiThread
  public PhotoMagezineFrag_ViewBinding(final PhotoMagezineFrag target, View source) {
    // The parent binding runs first, so the base class's fields are set before this class adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view is not a
    // RecyclerView; the quoted text names the field in that error.
    target.rvFramesCategory = Utils.findRequiredViewAsType(source, R.id.rvFramesCategory, "field 'rvFramesCategory'", RecyclerView.class);
    target.contCat = Utils.findRequiredView(source, R.id.contCat, "field 'contCat'");
    target.rvFramesCont = Utils.findRequiredView(source, R.id.rvFramesCont, "field 'rvFramesCont'");
    // A view that is both a field and a click target is looked up once, then cast and stored, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once.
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
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    bSwapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSwapDialog = Utils.findRequiredViewAsType(source, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
    // These five views get no target field, so the copy kept here is the only way to clear their
    // listeners later.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnServerFrames, "method 'onClick'");
    btnServerFramesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bClose, "method 'onClick'");
    bCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    bGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bEdit, "method 'onClick'");
    bEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoMagezineFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeat call stops at the check above instead of touching
    // fields that are already null.
    this.target = null;

    target.rvFramesCategory = null;
    target.contCat = null;
    target.rvFramesCont = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.bottomBarEditImage = null;
    target.bSwap = null;
    target.txtSwapDialog = null;

    // The listeners are removed so these views no longer hold the anonymous listeners, which keep
    // a reference to the fragment.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    bSwapView.setOnClickListener(null);
    bSwapView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnServerFramesView.setOnClickListener(null);
    btnServerFramesView = null;
    bCloseView.setOnClickListener(null);
    bCloseView = null;
    bGalleryView.setOnClickListener(null);
    bGalleryView = null;
    bEditView.setOnClickListener(null);
    bEditView = null;

    // The parent unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
