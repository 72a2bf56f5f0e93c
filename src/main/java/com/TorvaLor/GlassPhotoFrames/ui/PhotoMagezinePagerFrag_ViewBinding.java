/*
 * Binds the pager fragment's five views into its fields and sends the clicks of the back and done
 * buttons to its onClick, then undoes both in unbind. The constructor throws if an id is missing
 * under source or a view has the wrong type. unbind works once, because it clears the target first
 * and throws when it is called again.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;

public class PhotoMagezinePagerFrag_ViewBinding implements Unbinder {
  private PhotoMagezinePagerFrag target;

  /**
   * Both views are kept so unbind can remove their click listeners.
   */
  private View fabBackView;
  private View fabDoneView;

  @UiThread
  public PhotoMagezinePagerFrag_ViewBinding(final PhotoMagezinePagerFrag target, View source) {
    this.target = target;

    View view;
    target.vpFrames = Utils.findRequiredViewAsType(source, R.id.vpFrames, "field 'vpFrames'", ViewPager.class);
    target.tlFramesCat = Utils.findRequiredViewAsType(source, R.id.tlFramesCat, "field 'tlFramesCat'", TabLayout.class);
    // The view is looked up once, then cast and stored on the target, then given a debouncing
    // listener that forwards to onClick.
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
    PhotoMagezinePagerFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call stops at the check above.
    this.target = null;

    target.vpFrames = null;
    target.tlFramesCat = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // The listeners are removed so the buttons no longer reference the fragment through them.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
  }
}
