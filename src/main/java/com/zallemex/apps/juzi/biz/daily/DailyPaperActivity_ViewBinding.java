/*
 * Binds DailyPaperActivity's annotated fields to views found by id and routes the back and share
 * buttons to onBackClick and onShare. The constructor fills every field and installs both
 * listeners; unbind undoes all of it and may run only once per binding.
 */
package com.zallemex.apps.juzi.biz.daily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class DailyPaperActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings were already released.
   */
  private DailyPaperActivity target;

  /**
   * Kept only so unbind can detach the back button's listener; shareView below serves the same
   * purpose.
   */
  private View backView;

  private View shareView;

  @UiThread
  public DailyPaperActivity_ViewBinding(DailyPaperActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyPaperActivity_ViewBinding(final DailyPaperActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field if the id is absent or
    // the view has the wrong type, so the layout must contain every one of these views.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.imageLabel = Utils.findRequiredViewAsType(source, R.id.image_label, "field 'imageLabel'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.headerLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.viewTitleLine1 = Utils.findRequiredView(source, R.id.view_title_line_1, "field 'viewTitleLine1'");
    target.viewTitleLine2 = Utils.findRequiredView(source, R.id.view_title_line_2, "field 'viewTitleLine2'");
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener drops clicks that arrive right after one it already accepted, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPaperActivity target = this.target;
    // A second unbind fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.imageLabel = null;
    target.tvTitle = null;
    target.description = null;
    target.appBarLayout = null;
    target.headerLayout = null;
    target.viewTitleLine1 = null;
    target.viewTitleLine2 = null;
    target.fragmentContainer = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
