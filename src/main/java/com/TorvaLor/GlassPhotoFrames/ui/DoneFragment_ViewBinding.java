package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;

/**
 * All views here are required; binding throws if any id is absent from the layout. All seven
 * buttons route to target.onClick, which branches on the view id.
 */
public class DoneFragment_ViewBinding implements Unbinder {
  private DoneFragment target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View view2131296541;

  private View view2131296543;

  private View view2131296545;

  private View view2131296542;

  private View view2131296544;

  private View view2131296404;

  private View view2131296406;

  @UiThread
  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view2131296541 = view;
    // The debouncing listener ignores a second click that lands before the first is processed, so
    // a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    view2131296406 = view;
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
    DoneFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.bottomlayout = null;
    target.tvPath = null;

    // Clearing each listener drops the listener's reference to the fragment. The fields are then
    // nulled.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
