/*
 * Connects the activity's layout views to its fields and click methods. The constructor finds each
 * required view by id under the given root, the window's decor view by default, assigns the
 * fields, and sets debounced click listeners that call onSave, shareClick and onBack. unbind
 * clears those fields and listeners once, and a second call throws.
 */
package com.zallemex.apps.juzi.biz.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.HackyViewPager;
import com.zallemex.apps.juziexplore.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  /**
   * The clickable views are held here so unbind can remove their listeners; the back view has no
   * field on the activity, so only this class holds it.
   */
  private View downloadView;
  private View shareView;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.page, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download, "field 'downLoadView' and method 'onSave'");
    target.downLoadView = view;
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'shareClick'");
    // The share view is looked up as a plain View for its listener, then cast for the ImageView
    // field.
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  private View backView;

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // Clearing target first makes any later unbind throw rather than clear the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.number = null;
    target.downLoadView = null;
    target.share = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
