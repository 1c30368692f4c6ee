/*
 * Connects SpecialReportActivity's seven view fields and its share and back buttons to an inflated
 * hierarchy, and releases them in unbind. The one-argument constructor searches from the window's
 * decor view. Any missing id fails at bind time, and both clickable views are kept so unbind can
 * detach their listeners.
 */
package com.zallemex.apps.juzi.biz.specialreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.widget.pull.PeoplePullToRefreshView;
import com.zallemex.apps.juziexplore.R;

public class SpecialReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses it to detect a second call.
   */
  private SpecialReportActivity target;

  /**
   * Kept only so unbind can remove the listener that points back at the activity.
   */
  private View rightButtonView;

  private View backView;

  @UiThread
  public SpecialReportActivity_ViewBinding(SpecialReportActivity target) {
    // Searching from the decor view reaches every view in the activity's layout, including the app
    // bar and the list.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialReportActivity_ViewBinding(final SpecialReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the layout lacks the
    // id.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PeoplePullToRefreshView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'emptyView'", EmptyView.class);
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerImageView'", SimpleDraweeView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'titleView'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightButtonClick'");
    rightButtonView = view;
    // The debouncing listener ignores a repeat tap that arrives before clicks are re-enabled, so a
    // double tap opens the share screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialReportActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.headerImageView = null;
    target.titleView = null;
    target.toolbarLayout = null;

    // The listeners captured the constructor's final target, so they must be removed before the
    // activity can be released.
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
