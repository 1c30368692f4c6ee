/*
 * Binds the views of the StarDetailActivity layout to the activity's fields and wires five click
 * handlers, then detaches them on unbind. The constructor looks up each id under a source view,
 * casts it to the field's type and assigns it. Views that also carry a handler are kept in v
 * through v4 so that unbind can remove their listeners. Each instance can be unbound once: a
 * second unbind throws because target is already null.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.piclive.PicViewPager;
import com.zallemex.apps.juzi.biz.stars.widget.StarInfoDragView;
import com.zallemex.apps.juzi.widget.SlidingTabLayout;
import com.zallemex.apps.juziexplore.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class StarDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private StarDetailActivity target;
  /**
   * These views hold click listeners and are kept so unbind can remove them: v is btn_sub, v1 is
   * btn_sign, v2 is btn_load_more, v3 is back and v4 is share.
   */
  private View v;
  private View v1;
  private View v2;
  private View v3;
  private View v4;

  @UiThread
  public StarDetailActivity_ViewBinding(StarDetailActivity activity) {
    // Uses the window's decor view as the lookup root, so every id may be anywhere in the
    // activity's view tree.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public StarDetailActivity_ViewBinding(final StarDetailActivity activity, View source) {
    this.target = activity;

    View view;
    // Each findRequired call fails if the id is missing under source. The quoted string names the
    // field or method in that failure's message.
    activity.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", SimpleDraweeView.class);
    activity.starName = Utils.findRequiredViewAsType(source, R.id.star_name, "field 'starName'", TextView.class);
    activity.weekBonus = Utils.findRequiredViewAsType(source, R.id.week_bonus, "field 'weekBonus'", TextView.class);
    // btn_sub is both the btnSub field and the onSubClick trigger, so it is found once as a plain
    // View, then cast, then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btnSub' and method 'onSubClick'");
    activity.btnSub = Utils.castView(view, R.id.btn_sub, "field 'btnSub'", FrameLayout.class);
    v = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a fast
    // double tap gives one onSubClick call.
    v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onSubClick();
      }
    });
    activity.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onSigninClick'");
    activity.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", FrameLayout.class);
    v1 = view;
    v1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onSigninClick();
      }
    });
    activity.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    activity.textDescribe = Utils.findRequiredViewAsType(source, R.id.text_describe, "field 'textDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_load_more, "field 'btnLoadMore' and method 'onLoadMore'");
    activity.btnLoadMore = Utils.castView(view, R.id.btn_load_more, "field 'btnLoadMore'", ImageButton.class);
    v2 = view;
    v2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onLoadMore();
      }
    });
    activity.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    activity.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    activity.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", PicViewPager.class);
    activity.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    // viewLine1 and viewLine2 are bound as plain View with no cast, so a view of any type with
    // these ids is accepted.
    activity.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    activity.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    activity.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ImageButton.class);
    activity.sliderUpPane = Utils.findRequiredViewAsType(source, R.id.slider_up_pane, "field 'sliderUpPane'", SlidingUpPanelLayout.class);
    activity.starinfoDragView = Utils.findRequiredViewAsType(source, R.id.starinfo_drag_view, "field 'starinfoDragView'", StarInfoDragView.class);
    activity.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // back and share have only click handlers and no field, so these views are reachable only
    // through v3 and v4.
    v3 = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    v3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBack();
      }
    });
    v4 = Utils.findRequiredView(source, R.id.share, "method 'onShare'");
    v4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing it, so the fields below can still be nulled
    // through that reference.
    StarDetailActivity activity = this.target;
    if(activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first means any later unbind call hits the exception above.
      this.target = null;
      activity.pic = null;
      activity.starName = null;
      activity.weekBonus = null;
      activity.btnSub = null;
      activity.tvSub = null;
      activity.btnSign = null;
      activity.tvSign = null;
      activity.textDescribe = null;
      activity.btnLoadMore = null;
      activity.headTitle = null;
      activity.tabs = null;
      activity.appBarLayout = null;
      activity.viewpager = null;
      activity.tvRank = null;
      activity.viewLine1 = null;
      activity.viewLine2 = null;
      activity.fab = null;
      activity.sliderUpPane = null;
      activity.starinfoDragView = null;
      activity.collapsingToolbarLayout = null;
      // Listeners are removed as well as references dropped, so taps after unbind no longer reach
      // the activity.
      this.v.setOnClickListener(null);
      this.v = null;
      this.v1.setOnClickListener(null);
      this.v1 = null;
      this.v2.setOnClickListener(null);
      this.v2 = null;
      this.v3.setOnClickListener(null);
      this.v3 = null;
      this.v4.setOnClickListener(null);
      this.v4 = null;
    }
  }
}
