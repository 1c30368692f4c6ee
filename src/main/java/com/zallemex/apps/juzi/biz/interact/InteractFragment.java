/*
 * Builds the interaction home screen from one response. The screen has a banner carousel, one
 * featured activity card, a top-three star ranking, and either the user's subscribed idols or a
 * grid of hot stars. NetFragment runs createCall, and on success initData hands each non-empty
 * section to its own refresh method, so a section missing from a response keeps its earlier
 * content. The idol and star sections come from two ViewStubs that are inflated on first use, and
 * the response's issub flag decides which one is visible. A failure shows the full-page empty view
 * only when no section has content yet; otherwise it shows a toast.
 */
package com.zallemex.apps.juzi.biz.interact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.event.EventMessage;
import com.zallemex.apps.juzi.event.LogoutEvent;
import com.zallemex.apps.juzi.biz.idol.MyIdolActivity;
import com.zallemex.apps.juzi.biz.idol.adapter.IdolAdapter;
import com.zallemex.apps.juzi.biz.idol.fragment.MyIdolFragment;
import com.zallemex.apps.juzi.biz.interact.adapter.InteractBannerAdapter;
import com.zallemex.apps.juzi.biz.interact.adapter.StartAdapter;
import com.zallemex.apps.juzi.biz.interact.model.Activity;
import com.zallemex.apps.juzi.biz.interact.model.Banner;
import com.zallemex.apps.juzi.biz.interact.model.Idol;
import com.zallemex.apps.juzi.biz.interact.model.InteractData;
import com.zallemex.apps.juzi.biz.interact.model.OtherIdol;
import com.zallemex.apps.juzi.biz.interact.model.Top3;
import com.zallemex.apps.juzi.biz.stars.StarDetailActivity;
import com.zallemex.apps.juzi.biz.stars.StarRankActivity;
import com.zallemex.apps.juzi.biz.stars.StarRuleActivity;
import com.zallemex.apps.juzi.biz.stars.StarsListActivity;
import com.zallemex.apps.juzi.biz.subscribe.SubMoreActivity;
import com.zallemex.apps.juzi.biz.subscribe.SubMyActivity;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.recycler.net.NetFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.widget.CircleIndicator;
import com.zallemex.apps.juzi.widget.banner.BannerView;
import com.zallemex.apps.juzi.widget.pull.PeoplePullToRefreshView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class InteractFragment extends NetFragment<Object, InteractData> {

  public String TAG;
  @BindView(R.id.btn_activity_more) TextView btnActivityMore;
  @BindView(R.id.top3_rule) TextView top3Rule;
  @BindView(R.id.star_rule_layout) RelativeLayout starRuleLayout;
  @BindView(R.id.star_top1) SimpleDraweeView starTop1;
  @BindView(R.id.star_top2) SimpleDraweeView starTop2;
  @BindView(R.id.star_top3) SimpleDraweeView starTop3;
  @BindView(R.id.swipe_refresh_layout) PeoplePullToRefreshView swipeRefreshLayout;
  @BindView(R.id.activity_title) TextView activityTitle;
  @BindView(R.id.activity_content) TextView activityContent;
  @BindView(R.id.interact_activity_pic) SimpleDraweeView interactActivityPic;
  @BindView(R.id.viewstub_interact_sub) ViewStub viewstubInteractSub;
  @BindView(R.id.viewstub_interact_unsub) ViewStub viewstubInteractUnsub;
  @BindView(R.id.scroll_view) NestedScrollView scrollView;
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.page_indicator) CircleIndicator pageIndicator;
  @BindView(R.id.empty) EmptyView empty;
  @BindView(R.id.banner_view) BannerView bannerView;

  private InteractBannerAdapter bannerAdapter;
  private ArrayList<Banner> bannerList = new ArrayList<>();
  /**
   * Set once the activity card is filled. onFailure reads it because the card has no adapter it
   * could check for emptiness.
   */
  private boolean activityShown;

  /**
   * viewIdol and viewStar stay null until their stubs are inflated. A ViewStub can be inflated
   * only once, so these fields guard each inflate call.
   */
  View viewIdol, viewStar;
  RecyclerView starRecycler, idolRecycler;
  IdolAdapter adapterIodl;
  StartAdapter adapterStart;
  @BindView(R.id.item_activity_cardview) CardView itemActivityCardview;

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The fragment itself handles pull-to-refresh, and the retry path and the event handler also
    // go through it.
    swipeRefreshLayout.setOnRefreshListener(this);
    starRuleLayout.setFocusable(true);
    starRuleLayout.setFocusableInTouchMode(true);
    starRuleLayout.requestFocus();
    // 明星库 (the star library with its search) opens from the ranking header.
    view.findViewById(R.id.star_library).setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        StarsListActivity.launch(mContext);
      }
    });
    swipeRefreshLayout.setManualRefreshing(true);
  }

  @Override public int getContentView() {
    return R.layout.fragment_interact;
  }

  @Override public Call<Result<InteractData>> createCall() {
    return ApiConfig.getApiService().getInteractHome(AppPreferences.isBound(mContext) ? 1 : 0);
  }

  @Override public void onSuccess(InteractData data) {
    super.onSuccess(data);
    initData(data);
  }

  @Override public void onFailure(int status, String msg) {
    // The empty view replaces the page only when no section has content: both adapters are absent
    // or empty, there are no banners, no activity card is shown, and starTop1 has no tag from
    // refreshTopData. If any section already has data, the user keeps it and sees the message as a
    // toast instead.
    if ((adapterIodl == null || adapterIodl.isEmpty()) && (adapterStart == null || adapterStart.isEmpty())
        && (bannerList == null || bannerList.isEmpty()) && !activityShown
        && starTop1.getTag(R.id.star_top1) == null) {
      empty.show(status, msg, refreshClick);
    } else {
      ToastUtil.show(mContext, msg);
    }
  }

  /**
   * Retry from the empty view hides that view and starts a manual refresh.
   */
  public View.OnClickListener refreshClick = new View.OnClickListener() {
    @Override @Instrumented public void onClick(View v) {
      VdsAgent.onClick(this, v);
      empty.setVisibility(View.GONE);
      setManualRefreshing(true);
    }
  };

  @Override public boolean isLazyLoad() {
    return true;
  }

  /**
   * A null response changes nothing, and each section is refreshed only when its data is present
   * and non-empty. The top three needs exactly three entries because refreshTopData reads indexes
   * 0 to 2. If issub is true but the idol list is empty, neither the idol section nor the star
   * section is refreshed, so whichever one was showing stays.
   */
  void initData(InteractData data) {
    if (data != null) {
      if (data.banner != null && !data.banner.isEmpty()) {
        refreshBannerData(data.banner);
      }
      if (data.activity != null && !data.activity.isEmpty()) {
        refreshActivityData(data.activity.get(0));
      }
      if (data.top3 != null && data.top3.size() == 3) {
        refreshTopData(data.top3);
      }
      if (data.issub) {
        if (data.idol != null && !data.idol.isEmpty()) {
          refreshIodl(data.idol, data.other_idol);
        }
      } else {
        if (data.star != null && !data.star.isEmpty()) {
          refreshStar(data.star);
        }
      }
    }
  }

  void refreshBannerData(List<Banner> banners) {
    // bannerList is refilled in place, so the same list object is passed to the carousel on every
    // refresh.
    bannerList.clear();
    bannerList.addAll(banners);
    // The adapter and the banner size are set up on the first call only; later calls only pass in
    // new data.
    if (bannerAdapter == null) {
      bannerAdapter = new InteractBannerAdapter(mContext);
      // Banner height is a fixed fraction of the screen width
      int width = ScreenUtil.getScreenWidth(mContext);
      bannerView.setLayoutParams(ScreenUtil.getScreenWidth(mContext), (int) (width * 0.336));
    }
    bannerView.setBannerAdapter(bannerAdapter);
    bannerView.setData(bannerList);
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The null check covers a hidden-state change that arrives before the views are bound.
    if (bannerView != null) {
      bannerView.setHidden(hidden);
    }
  }

  void refreshActivityData(final Activity activity) {
    // Records that the page has content, for the check in onFailure.
    activityShown = true;
    interactActivityPic.setImageURI(activity.pic);
    activityTitle.setText(activity.title);
    activityContent.setText(activity.sub);
    // Each refresh replaces the click listener, so a tap opens the latest activity's urlroute and
    // logs it as an act event with that url.
    interactActivityPic.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        CommonUtils.openUrl(mContext, activity.urlroute);
        EventTracker.getInstance().addParam("url", activity.urlroute).onEvent("act");
      }
    });
  }

  void refreshTopData(List<Top3> tops) {
    // Each portrait stores its star's id as a tag keyed by its own view id. onClick reads these
    // tags back, and onFailure treats the tag on starTop1 as a sign that the ranking has loaded.
    ImageLoader.loadImage(starTop1, tops.get(0).portrait);
    starTop1.setTag(R.id.star_top1, tops.get(0).id);
    ImageLoader.loadImage(starTop2, tops.get(1).portrait);
    starTop2.setTag(R.id.star_top2, tops.get(1).id);
    ImageLoader.loadImage(starTop3, tops.get(2).portrait);
    starTop3.setTag(R.id.star_top3, tops.get(2).id);
  }

  void refreshIodl(List<Idol> iodls, OtherIdol otherIdol) {
    // Only the first idol is shown expanded
    for (Idol idol : iodls) {
      // The comparison is by reference, so only the object at index 0 is left unhidden. A later
      // entry that is the same object as the first also stays visible.
      if (idol != iodls.get(0)) {
        idol.isHide = true;
      }
    }
    if (viewIdol == null) {
      viewIdol = viewstubInteractSub.inflate();
      idolRecycler = (RecyclerView) viewIdol.findViewById(R.id.idol_recycler);
      // Vertical scrolling is turned off in the list, so the outer NestedScrollView does all the
      // vertical scrolling.
      LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
        @Override public boolean canScrollVertically() {
          return false;
        }
      };
      idolRecycler.setLayoutManager(layoutManager);
      // Reuses the my-idol list's spacing, which adds the same gap above each idol card.
      idolRecycler.addItemDecoration(new MyIdolFragment.SpaceItemDecoration(mContext));
      adapterIodl = new IdolAdapter(mContext, layoutManager);
      idolRecycler.setAdapter(adapterIodl);
      ((TextView) viewIdol.findViewById(R.id.star_more)).setOnClickListener(
          new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
              VdsAgent.onClick(this, v);
              MyIdolActivity.launch(mContext);
            }
          });
      viewIdol.findViewById(R.id.sub_more).setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          SubMyActivity.launch(mContext);
        }
      });
    }
    // The extra-idols row appears only when otherIdol exists and its number is nonzero. The name
    // and the number, passed as text, fill the two placeholders of the interact_other_idol string.
    if (otherIdol != null && otherIdol.number != 0) {
      String mis =
          String.format(getResources().getString(R.string.interact_other_idol), otherIdol.name,
              otherIdol.number + "");
      ((TextView) viewIdol.findViewById(R.id.star_name)).setText(mis);
      viewIdol.findViewById(R.id.more_idol_layout).setVisibility(View.VISIBLE);
    } else {
      viewIdol.findViewById(R.id.more_idol_layout).setVisibility(View.GONE);
    }
    if (viewIdol != null) {
      viewIdol.setVisibility(View.VISIBLE);
    }
    if (viewStar != null) {
      viewStar.setVisibility(View.GONE);
    }
    // Clearing before setData replaces the rows rather than adding to them. notifyDataSetChanged
    // then redraws the whole list.
    adapterIodl.clear();
    adapterIodl.setData(iodls);
    adapterIodl.notifyDataSetChanged();
  }

  void refreshStar(List<SubscribeManager> hot) {
    if (viewStar == null) {
      viewStar = viewstubInteractUnsub.inflate();
      starRecycler = (RecyclerView) viewStar.findViewById(R.id.star_recycler);
      // A four-column grid with vertical scrolling turned off, for the same reason as the idol
      // list.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4) {
        @Override public boolean canScrollVertically() {
          return false;
        }
      };
      adapterStart = new StartAdapter(mContext);
      starRecycler.setLayoutManager(gridLayoutManager);
      starRecycler.setAdapter(adapterStart);
      ((TextView) viewStar.findViewById(R.id.hotstar_more)).setOnClickListener(
          new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
              VdsAgent.onClick(this, v);
              SubMoreActivity.launch(mContext, SubMoreActivity.TYPE_STAR);
            }
          });
    }
    // Showing the star grid hides the idol section, just as refreshIodl hides this one, so the two
    // never show together.
    if (viewIdol != null) {
      viewIdol.setVisibility(View.GONE);
    }
    if (viewStar != null) {
      viewStar.setVisibility(View.VISIBLE);
    }
    adapterStart.clear();
    adapterStart.setData(hot);
    adapterStart.notifyDataSetChanged();
  }

  /**
   * Clicks on these ids arrive here through the view binding. The three portrait cases open the
   * detail screen for the star id that refreshTopData stored.
   */
  @OnClick({
      R.id.btn_activity_more, R.id.top3_rule, R.id.star_top1, R.id.star_top2, R.id.star_top3,
      R.id.top_more
  })
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    switch (view.getId()) {
      case R.id.top_more:
        StarRankActivity.launch(mContext);
        break;
      case R.id.btn_activity_more:
        ActivitiesActivity.launch(mContext);
        EventTracker.getInstance().onEvent("act_more");
        break;
      case R.id.top3_rule:
        StarRuleActivity.launch(mContext);
        break;
      case R.id.star_top1:
        // Before refreshTopData runs, the tag is null, and unboxing it to int throws. The catch
        // swallows that, so the click does nothing.
        try {
          int id = (int) view.getTag(R.id.star_top1);
          StarDetailActivity.launch(mContext, id);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.star_top2:
        try {
          int id = (int) view.getTag(R.id.star_top2);
          StarDetailActivity.launch(mContext, id);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.star_top3:
        try {
          int id = (int) view.getTag(R.id.star_top3);
          StarDetailActivity.launch(mContext, id);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  @Override public void onEvent(EventMessage event) {
    // Events are handled only while this fragment is visible and marked as seen by the user, so a
    // hidden tab neither scrolls nor reloads.
    if (isVisible() && getUserVisibleHint()) {
      switch (event.type) {
        case 3:
          // For type 3, the page scrolls to the top before the refresh starts.
          scrollView.fullScroll(View.FOCUS_UP);
          swipeRefreshLayout.setManualRefreshing(true);
          break;
      }
    }
  }

  /**
   * Unlike onEvent, this handler runs even when the fragment is hidden. A logout event of type 4
   * calls onRefresh.
   */
  public void onEventMainThread(LogoutEvent event) {
    if (event.type == 4) {
      onRefresh();
    }
  }
}
