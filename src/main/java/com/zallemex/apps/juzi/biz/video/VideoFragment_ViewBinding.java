/*
 * Connects VideoFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up the pager, tab strip and search icon by id and stores them on the target.
 * It installs a debounced click listener on the icon that forwards to target.onClick(). unbind
 * reverses this and may run only once.
 */
package com.zallemex.apps.juzi.biz.video;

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

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View searchView;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    target.viewpagerVideo = Utils.findRequiredViewAsType(source, R.id.viewpager_video, "field 'viewpagerVideo'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", SlidingTabLayout.class);
    // The icon is looked up once and reused both for the field and for the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // Kept so unbind can detach the listener after the target's fields are cleared.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerVideo = null;
    target.tabLayout = null;
    target.ivSearch = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
