/*
 * Binds a PhotoGridFrag's views to its fields and routes taps on eight views to its one onClick
 * method, after the superclass constructor has bound the shared collage views. Each lookup goes by
 * id and throws when the layout lacks that id or the view has another type. Views with a click
 * handler are also kept in private fields so unbind can detach them later. unbind may run once per
 * binding.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

/**
 * Binds PhotoGridFrag's own views and click handlers on top of what
 * BaseCollageFragment_ViewBinding binds. unbind clears both, with this class's fields cleared
 * first.
 */
public class PhotoGridFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private PhotoGridFrag target;

  /**
   * These views are kept here because five of them (bClose, bEdit, bGallery, bColorSbOpen,
   * bCloseColorSB) have no field on the target, yet unbind must still remove their listeners.
   */
  private View bCloseView;
  private View bEditView;
  private View bSwapView;
  private View bGalleryView;
  private View fabDoneView;
  private View fabBackView;
  private View bColorSbOpenView;
  private View bCloseColorSBView;

  @UiThread
  public PhotoGridFrag_ViewBinding(final PhotoGridFrag target, View source) {
    // The superclass binds its views first, so the shared collage fields are set before this
    // class's own.
    super(target, source);

    this.target = target;

    // Reused for each view that gets a click handler: it is looked up once, cast into the target
    // field where there is one, stored locally, then given its listener.
    View view;
    target.rvBgs = Utils.findRequiredViewAsType(source, R.id.rvBgs, "field 'rvBgs'", RecyclerView.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.sbBorderMargin = Utils.findRequiredViewAsType(source, R.id.sbBorderMargin, "field 'sbBorderMargin'", StartPointSeekBar.class);
    target.sbBorderRadius = Utils.findRequiredViewAsType(source, R.id.sbBorderRadius, "field 'sbBorderRadius'", StartPointSeekBar.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.sbCont = Utils.findRequiredView(source, R.id.sbCont, "field 'sbCont'");
    target.txtSwapDialog = Utils.findRequiredViewAsType(source, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    target.contBottomBar = Utils.findRequiredView(source, R.id.contBottomBar, "field 'contBottomBar'");
    target.contBg = Utils.findRequiredView(source, R.id.contBg, "field 'contBg'");
    target.contBgColor = Utils.findRequiredView(source, R.id.contBgColor, "field 'contBgColor'");
    // The error text names both the field and the method, so a missing id reports everything it
    // was needed for; castView then throws if bSwap is not a TextView.
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    bSwapView = view;
    // Every handler calls the same target.onClick with the tapped view, so that method must tell
    // the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // bClose is bound only for its click; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.bClose, "method 'onClick'");
    bCloseView = view;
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
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    bGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bColorSbOpen, "method 'onClick'");
    bColorSbOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bCloseColorSB, "method 'onClick'");
    bCloseColorSBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoGridFrag target = this.target;
    // A second call to unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeat call throws even if a later step
    // fails.
    this.target = null;

    target.rvBgs = null;
    target.rvColors = null;
    target.sbBorderMargin = null;
    target.sbBorderRadius = null;
    target.bottomNavigationView = null;
    target.sbCont = null;
    target.txtSwapDialog = null;
    target.tvTitle = null;
    target.bottomBarEditImage = null;
    target.contBottomBar = null;
    target.contBg = null;
    target.contBgColor = null;
    target.bSwap = null;
    target.fabBack = null;
    target.fabDone = null;

    // The anonymous listeners hold a reference to the fragment, so they are removed to stop the
    // views keeping it reachable after unbind.
    bCloseView.setOnClickListener(null);
    bCloseView = null;
    bEditView.setOnClickListener(null);
    bEditView = null;
    bSwapView.setOnClickListener(null);
    bSwapView = null;
    bGalleryView.setOnClickListener(null);
    bGalleryView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    bColorSbOpenView.setOnClickListener(null);
    bColorSbOpenView = null;
    bCloseColorSBView.setOnClickListener(null);
    bCloseColorSBView = null;

    // Runs last, as the superclass's @CallSuper unbind requires, and clears the shared fields and
    // its own target.
    super.unbind();
  }
}
