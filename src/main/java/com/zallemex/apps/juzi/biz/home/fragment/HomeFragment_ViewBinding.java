/*
 * Looks up HomeFragment's pager, tab strip and search icon in the inflated view and fills its
 * fields. It sends search clicks to onSearch through a debouncing listener. unbind nulls those
 * fields, removes the click listener and throws if called a second time.
 */
package com.zallemex.apps.juzi.biz.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.SlidingTabLayout;
import com.zallemex.apps.juziexplore.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The search view is kept so that unbind can detach its click listener.
   */
  private View view2131689742;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if the layout lacks the id or has the wrong view
    // type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onSearch'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.tabLayout = null;
    target.ivSearch = null;

    view2131689742.setOnClickListener(null);
    view2131689742 = null;

    this.target = null;
  }
}
