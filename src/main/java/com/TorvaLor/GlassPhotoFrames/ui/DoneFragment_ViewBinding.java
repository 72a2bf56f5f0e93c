/*
 * Binds DoneFragment's image view, scroll bar and path text with findRequiredViewAsType, which
 * throws when an id is missing from the layout. It then wires seven buttons to the fragment's
 * single onClick method through DebouncingOnClickListener, which drops a click that arrives right
 * after another one. Each clickable view is kept in its own field so that unbind can remove its
 * listener. unbind also clears the three view fields and the target.
 */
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

public class DoneFragment_ViewBinding implements Unbinder {
  private DoneFragment target;

  /**
   * These view fields are held only so that unbind can detach the click listeners later.
   */
  private View shareView;

  private View shareInstaView;

  private View sharewhatsappView;

  private View shareFacebookView;

  private View shareTwitterView;

  private View fabBackView;

  private View fabHomeView;

  @UiThread
  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    // One local is reused for every button lookup before it is stored in that button's own field.
    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    // The description string names the member being bound and is used in the error thrown when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    // Every button forwards to the same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    sharewhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    fabHomeView = view;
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
    // Clearing target before the fields makes any later unbind throw instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.bottomlayout = null;
    target.tvPath = null;

    // Removing each listener stops the buttons from calling into the fragment after its bindings
    // have been cleared.
    shareView.setOnClickListener(null);
    shareView = null;
    shareInstaView.setOnClickListener(null);
    shareInstaView = null;
    sharewhatsappView.setOnClickListener(null);
    sharewhatsappView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabHomeView.setOnClickListener(null);
    fabHomeView = null;
  }
}
