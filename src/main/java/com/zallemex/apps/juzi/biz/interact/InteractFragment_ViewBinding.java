/*
 * Connects an InteractFragment to the views of its layout in the ButterKnife style. The
 * constructor first lets the parent NetFragment_ViewBinding bind its own views. It then looks up
 * each required view by resource id, stores it in the fragment's fields, and attaches debounced
 * click listeners that all route to the fragment's single onClick(View). Views that carry a
 * listener are also kept here so unbind can detach them. unbind may run only once: afterwards the
 * fragment's view fields are null, and a second call throws.
 */
package com.zallemex.apps.juzi.biz.interact;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.recycler.net.NetFragment_ViewBinding;
import com.zallemex.apps.juzi.widget.CircleIndicator;
import com.zallemex.apps.juzi.widget.banner.BannerView;
import com.zallemex.apps.juzi.widget.pull.PeoplePullToRefreshView;
import com.zallemex.apps.juziexplore.R;

public class InteractFragment_ViewBinding extends NetFragment_ViewBinding {
  private InteractFragment target;

  /**
   * Kept next to the fragment's top3Rule field so unbind can remove this view's listener; the
   * other *View fields below serve the same purpose for their views.
   */
  private View top3RuleView;

  private View starTop2View;

  private View starTop1View;

  private View starTop3View;

  private View btnActivityMoreView;

  /**
   * top_more has no matching fragment field because it is bound only for its click handler, so
   * this is the only reference to it.
   */
  private View topMoreView;

  @UiThread
  public InteractFragment_ViewBinding(final InteractFragment target, View source) {
    // Runs first, so the base binding fills the inherited fields before this class fills the
    // interact-specific ones.
    super(target, source);

    // Stored so unbind knows which fragment to clear and can detect a repeated call.
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view has another type, so a layout lacking any of these ids fails
    // here at bind time.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", CircleIndicator.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerView.class);
    // A view that is both a field and a click target is fetched once as a plain View, cast for the
    // field, then given its listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.top3_rule, "field 'top3Rule' and method 'onClick'");
    target.top3Rule = Utils.castView(view, R.id.top3_rule, "field 'top3Rule'", TextView.class);
    top3RuleView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous debounced
    // click has been released, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All bound click targets share this one handler, so the fragment's onClick has to tell
        // them apart by the view it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_top2, "field 'starTop2' and method 'onClick'");
    target.starTop2 = Utils.castView(view, R.id.star_top2, "field 'starTop2'", SimpleDraweeView.class);
    starTop2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_top1, "field 'starTop1' and method 'onClick'");
    target.starTop1 = Utils.castView(view, R.id.star_top1, "field 'starTop1'", SimpleDraweeView.class);
    starTop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_top3, "field 'starTop3' and method 'onClick'");
    target.starTop3 = Utils.castView(view, R.id.star_top3, "field 'starTop3'", SimpleDraweeView.class);
    starTop3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two ViewStubs are only located here; inflating either is left to the fragment.
    target.viewstubInteractSub = Utils.findRequiredViewAsType(source, R.id.viewstub_interact_sub, "field 'viewstubInteractSub'", ViewStub.class);
    target.viewstubInteractUnsub = Utils.findRequiredViewAsType(source, R.id.viewstub_interact_unsub, "field 'viewstubInteractUnsub'", ViewStub.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.activityContent = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'activityContent'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PeoplePullToRefreshView.class);
    target.interactActivityPic = Utils.findRequiredViewAsType(source, R.id.interact_activity_pic, "field 'interactActivityPic'", SimpleDraweeView.class);
    target.itemActivityCardview = Utils.findRequiredViewAsType(source, R.id.item_activity_cardview, "field 'itemActivityCardview'", CardView.class);
    target.starRuleLayout = Utils.findRequiredViewAsType(source, R.id.star_rule_layout, "field 'starRuleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_more, "field 'btnActivityMore' and method 'onClick'");
    target.btnActivityMore = Utils.castView(view, R.id.btn_activity_more, "field 'btnActivityMore'", TextView.class);
    btnActivityMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a click target: nothing is written into the fragment, so the description names the
    // method alone.
    view = Utils.findRequiredView(source, R.id.top_more, "method 'onClick'");
    topMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local so the field can be nulled before the views are cleared; a
    // null target means unbind already ran.
    InteractFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.bannerView = null;
    target.top3Rule = null;
    target.starTop2 = null;
    target.starTop1 = null;
    target.starTop3 = null;
    target.viewstubInteractSub = null;
    target.viewstubInteractUnsub = null;
    target.activityTitle = null;
    target.activityContent = null;
    target.scrollView = null;
    target.swipeRefreshLayout = null;
    target.interactActivityPic = null;
    target.itemActivityCardview = null;
    target.starRuleLayout = null;
    target.btnActivityMore = null;

    // Each anonymous listener holds the fragment, so the listeners are detached; otherwise a view
    // that outlives the binding would keep the fragment reachable.
    top3RuleView.setOnClickListener(null);
    top3RuleView = null;
    starTop2View.setOnClickListener(null);
    starTop2View = null;
    starTop1View.setOnClickListener(null);
    starTop1View = null;
    starTop3View.setOnClickListener(null);
    starTop3View = null;
    btnActivityMoreView.setOnClickListener(null);
    btnActivityMoreView = null;
    topMoreView.setOnClickListener(null);
    topMoreView = null;

    // Runs last, so the base binding clears its inherited views after this class has cleared its
    // own.
    super.unbind();
  }
}
