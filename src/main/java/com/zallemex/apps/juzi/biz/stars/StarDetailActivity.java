/*
 * Shows one star's profile page. The star id comes from the launch extras, or from the "id" query
 * parameter of the intent's data URI, which overrides the extra, so getDataString must run before
 * getData builds its request. When the detail request succeeds, setData fills the header, builds
 * one pager tab per module name, jumps to the requested tab and shows a one-time sign-in tip. The
 * sign-in and subscribe buttons call the API, then update their views and the cached info, and
 * post EventBus events. Scrolling the app bar fades the header widgets out and the compact title
 * in.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.StarDetailInfo;
import com.zallemex.apps.juzi.api.model.StarInfo;
import com.zallemex.apps.juzi.api.model.StarSignIn;
import com.zallemex.apps.juzi.event.StarSubscribeEvent;
import com.zallemex.apps.juzi.event.StarStateEvent;
import com.zallemex.apps.juzi.event.StarUpdateEvent;
import com.zallemex.apps.juzi.event.LogoutEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.piclive.PicViewPager;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.biz.stars.fragment.StarGalleryFragment;
import com.zallemex.apps.juzi.biz.stars.fragment.StarInfoFragment;
import com.zallemex.apps.juzi.biz.stars.fragment.StarNewsFragment;
import com.zallemex.apps.juzi.biz.stars.fragment.StarScheduleFragment;
import com.zallemex.apps.juzi.biz.stars.fragment.StarWishFragment;
import com.zallemex.apps.juzi.biz.stars.widget.StarInfoDragView;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.widget.SlidingTabLayout;
import com.zallemex.apps.juzi.widget.FirstStartPopupWindow;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.umeng.model.UMShareBean;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * the detail info of a star
 */
public class StarDetailActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.pic)
    SimpleDraweeView pic;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.slider_up_pane)
    SlidingUpPanelLayout sliderUpPane;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.viewpager)
    PicViewPager viewpager;
    @BindView(R.id.fab)
    ImageButton fab;
    @BindView(R.id.starinfo_drag_view)
    StarInfoDragView starinfoDragView;
    @BindView(R.id.star_name)
    TextView starName;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.btn_sign)
    FrameLayout btnSign;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.btn_sub)
    FrameLayout btnSub;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.btn_load_more)
    ImageButton btnLoadMore;
    @BindView(R.id.week_bonus)
    TextView weekBonus;
    @BindView(R.id.text_describe)
    TextView textDescribe;

    /**
     * Values for the curTab extra read in onCreate and matched in setData's switch; 0, the default
     * when the extra is absent, matches none, so the pager stays on its first page.
     */
    public static final int GO_PICS = 1;//图集
    public static final int GO_NEWS = 2;//动态
    public static final int GO_WISH = 3;//留言

    /**
     * Set from the "starId" extra, then possibly replaced by getDataString; it is passed to every
     * API call and fragment this screen makes.
     */
    private int starId;
    private int curTab;


    private StarPagerAdapter mPagerAdapter;

    /**
     * These indices are set in setData from the module list. A tab missing from the star's module
     * list keeps -1, so onPageSelected never matches it.
     */
    private int wishPage = -1;//留言的页码
    private int newsPage = -1;//动态的页码
    private int picPage = -1;//图集的页码

    private ArrayList<String> mTabs = new ArrayList<>();

    private UMShareBean umShareBean = null;

    /**
     * Cached star detail from the last successful load; the click handlers do nothing useful while
     * it is null and change its sub and is_signin flags after a successful call.
     */
    private StarInfo info = null;

    private FirstStartPopupWindow firstinPop = null;

    /**
     * Opens the page without a tab request, so curTab reads as 0 and no tab jump happens.
     */
    public static void launch(Context context, int starId) {
        Intent intent = new Intent(context, StarDetailActivity.class);
        intent.putExtra("starId", starId);
        context.startActivity(intent);
    }

    /**
     * tab should be GO_PICS, GO_NEWS or GO_WISH; any other value opens on the first page.
     */
    public static void launch(Context context, int starId, int tab) {
        Intent intent = new Intent(context, StarDetailActivity.class);
        intent.putExtra("starId", starId);
        intent.putExtra("curTab", tab);
        context.startActivity(intent);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_star_details;
    }

    @Override
    public void changeStatusBarColor() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewpager.addOnPageChangeListener(this);
        starId = getIntent().getIntExtra("starId", 0);
        curTab = getIntent().getIntExtra("curTab", 0);

        // Hidden until onPageSelected reaches the message-board page; a tap opens WishMsgActivity
        // only after checkLogin passes.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (CommonUtils.checkLogin(mContext)) {
                    WishMsgActivity.launch(mContext, starId);
                }
            }
        });


        // Order matters: the URI id must be in starId before getData sends the request.
        getDataString();
        getData();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentStatus();
        }

        starinfoDragView.setListener(new StarInfoDragView.OnCloseListener() {
            @Override
            public void onDragStart() {

            }

            @Override
            public void onClose() {
                sliderUpPane.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int offset = -verticalOffset;
                // Fraction of the app bar collapsed: with a scroll range of 400 and verticalOffset
                // -100, offset is 100 and alpha 0.25.
                float alpha = offset * 1.0f / appBarLayout.getTotalScrollRange();

                // 1 - alpha * 2 fades the header widgets out over the first half of the collapse,
                // reaching 0 at alpha 0.5; headTitle uses alpha * 2 - 1, which only rises above 0
                // after the halfway point and reaches 1 when fully collapsed.
                viewLine1.setAlpha(1 - alpha * 2);
                viewLine2.setAlpha(1 - alpha * 2);
                starName.setAlpha(1 - alpha * 2);
                weekBonus.setAlpha(1 - alpha * 2);
                tvRank.setAlpha(1 - alpha * 2);
                btnSign.setAlpha(1 - alpha * 2);
                btnSub.setAlpha(1 - alpha * 2);
                textDescribe.setAlpha(1 - alpha * 2);
                btnLoadMore.setAlpha(1 - alpha * 2);
                headTitle.setAlpha(alpha * 2 - 1);

            }
        });

    }

    /**
     * The indicator and the selected title use the same color; unselected titles use an ARGB color
     * with alpha 0x60, and dividers get 0.
     */
    private void setCustomTabColorizer() {
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return Color.parseColor("#fc5f59");
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }

            @Override
            public int getSelectedTitleColor() {
                return Color.parseColor("#fc5f59");
            }

            @Override
            public int getNormalTitleColor() {
                return Color.parseColor("#60464242");
            }

            @Override
            public boolean isSelectedTitleBold() {
                return true;
            }

            @Override
            public boolean isNormalTitleBold() {
                return false;
            }
        });
    }

    /**
     * If the data URI has no "id" parameter or it is not numeric, Integer.valueOf throws
     * NumberFormatException, which is caught here, so starId keeps the extra's value.
     */
    private void getDataString() {
        try {
            Intent intent = this.getIntent();
            String uri1 = intent.getDataString();
            if (!TextUtils.isEmpty(uri1)) {
                Uri uri = Uri.parse(uri1);
                if (uri != null) {
                    starId = Integer.valueOf(uri.getQueryParameter("id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        ApiConfig.getApiService().getStarInfo(starId).enqueue(new ResponseCallback<StarDetailInfo>() {
            @Override
            public void onSuccess(StarDetailInfo result) {
                // A null body is ignored, so the page stays empty; on failure the server's error
                // text is shown as a toast.
                if (result != null) {
                    setData(result.star);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.show(StarDetailActivity.this, error);
            }
        });
    }

    private void setData(final StarInfo info) {
        this.info = info;
        // mTabs order is the page order; each setData call replaces its contents and installs a
        // new adapter.
        mTabs.clear();
        mTabs.addAll(info.module);
        // Known before the pager builds any page, so the curTab jump below can use them.
        picPage = mTabs.indexOf("图集");
        newsPage = mTabs.indexOf("动态");
        wishPage = mTabs.indexOf("留言板");
        tabs.setTabMode(SlidingTabLayout.MODE_FIXED);
        mPagerAdapter = new StarPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        // With at most five known modules, keeping four pages on each side of the current one
        // means every built fragment stays alive while swiping.
        viewpager.setOffscreenPageLimit(4);
        tabs.setViewPager(viewpager);
        setCustomTabColorizer();
        collapsingToolbarLayout.setTitle(info.name);
        starName.setText(info.name);
        headTitle.setText(info.name);
        ImageLoader.loadImage(pic, info.bgpic);


        if (info.is_signin) {
            tvSign.setText("已签到");
            tvSign.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_stard_signed), null, null, null);
        } else {
            tvSign.setText("签到");
            tvSign.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (info.sub) {

            tvSub.setText("已订阅");
            tvSub.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_stard_subed), null, null, null);
        } else {
            tvSub.setText("订阅");
            tvSub.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Only ranks 1 to 100 are shown as a number: rank 5 gives "第5名", while 0 or 101 shows the
        // no-rank text.
        if (info.rank > 0 && info.rank <= 100) {
            tvRank.setText("本周排名：第" + info.rank + "名");
        } else {
            tvRank.setText("本周排名：暂无排名");
        }
        textDescribe.setText(info.description);
        weekBonus.setText("本周人气:" + info.week_bonus);

        // onShare does nothing until this bean exists, so sharing works only after the detail has
        // loaded.
        umShareBean = new UMShareBean();
        umShareBean.content = info.share_txtlead;
        umShareBean.url = info.share_url;
        umShareBean.imageUrl = info.share_img;
        umShareBean.title = info.share_title;

        // This try also covers the guide popup below, so an exception in either one is swallowed
        // without breaking the rest of setData.
        try {
            switch (curTab) {
                case GO_PICS:
                    // The indices come from mTabs (set above). A tab the star lacks is -1, which
                    // ViewPager treats as the first page.
                    viewpager.setCurrentItem(picPage);
                    break;
                case GO_NEWS:
                    viewpager.setCurrentItem(newsPage);
                    break;
                case GO_WISH:
                    viewpager.setCurrentItem(wishPage);
                    break;
                default:
                    break;
            }

            // The flag is cleared before the popup is shown, so the tip appears at most once even
            // if showing it fails.
            if (AppPreferences.getBooleanOrTrue(mContext, "guide_star_signin")) {
                AppPreferences.setBoolean(mContext, "guide_star_signin", false);
                firstinPop = new FirstStartPopupWindow(this, R.drawable.ic_tips_signin);
                if (mContext != null && !mContext.isFinishing()) {
                    // Centers the tip under the sign-in button: a 200 px wide drawable over a 100
                    // px button gives -(200 - 100) / 2 = -50, shifting it 50 px left.
                    int xOffset = -(getResources().getDrawable(R.drawable.ic_tips_signin).getIntrinsicWidth() - btnSign.getWidth()) / 2;
                    // Both branches show the same dropdown 10 px below btnSign; the PopupWindow
                    // branch goes through the GrowingIO agent.
                    if (!(firstinPop instanceof PopupWindow)) {
                        firstinPop.showAsDropDown(btnSign, xOffset, 10);
                    } else {
                        VdsAgent.showAsDropDown((PopupWindow) firstinPop, btnSign, xOffset, 10);
                    }
                }
            }

        } catch (Exception e) {

        }


    }


    /**
     * Builds one fragment per entry in mTabs; the same starId is passed to each of them.
     */
    class StarPagerAdapter extends FragmentPagerAdapter {
        StarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = null;
            // Tab names are matched exactly. A name outside the five known modules yields an empty
            // fragment.
            String module = mTabs.get(position);
            if (module.equals("资讯")) {
                fragment = StarInfoFragment.newInstance(starId, info.name);
            } else if (module.equals("行程")) {
                fragment = StarScheduleFragment.newInstance(starId);
            } else if (module.equals("图集")) {
                // Records the position again as pages are built; with a duplicated module name
                // this ends up as the last built position, whereas indexOf in setData gave the
                // first.
                picPage = position;
                fragment = StarGalleryFragment.newInstance(starId);
            } else if (module.equals("留言板")) {
                wishPage = position;
                fragment = StarWishFragment.newInstance(starId);
            } else if (module.equals("动态")) {
                newsPage = position;
                fragment = StarNewsFragment.newInstance(starId);
            } else {
                fragment = new Fragment();
            }
            return fragment;

        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        /**
         * Every item is reported as POSITION_NONE, so a data-set change makes the pager drop its
         * pages instead of keeping their positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are matched by containment, unlike the exact match in getItem: a module named
            // "明星资讯" shows the title "资讯" while getItem gives it an empty fragment.
            return mTabs.get(position).contains("资讯") ? "资讯" : (mTabs.get(position).contains("动态") ? "动态" : mTabs.get(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the guide tip so its window does not outlive the activity.
        if (firstinPop != null) {
            firstinPop.dismiss();
        }
    }

    @OnClick(R.id.btn_sub)
    void onSubClick() {
        // The action is chosen from the cached info.sub flag, so the button toggles subscription
        // state on each successful call.
        if (this.info != null && CommonUtils.checkLogin(mContext)) {
            if (this.info.sub) {

                EventTracker.getInstance().addParam("id", starId).onEvent("ssoff");

                // Failures are silent, and the label and info.sub keep their old values. The 6
                // here is the same value passed to addSubscribe.
                ApiConfig.getApiService().cancelSubscribe(6, starId).enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.show(mContext, "取消订阅");
                        tvSub.setText("订阅");
                        tvSub.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        // The flag is updated before the events are posted, so StarSubscribeEvent
                        // carries the new false value; the state event uses 2 here and 1 on
                        // subscribe.
                        StarDetailActivity.this.info.sub = false;
                        EventBus.getDefault().post(new StarStateEvent(starId, 2));
                        EventBus.getDefault().post(new StarSubscribeEvent(starId, StarDetailActivity.this.info.sub));
                        // Only the unsubscribe path posts StarUpdateEvent.
                        EventBus.getDefault().post(new StarUpdateEvent(starId, 6));
                        EventBus.getDefault().post(new LogoutEvent(4));
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {

                    }
                });
            } else {

                EventTracker.getInstance().addParam("id", starId).onEvent("sson");
                ApiConfig.getApiService().addSubscribe(6, starId).enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.show(mContext, "订阅成功");
                        tvSub.setText("已订阅");
                        tvSub.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_stard_subed), null, null, null);
                        StarDetailActivity.this.info.sub = true;
                        EventBus.getDefault().post(new StarStateEvent(starId, 1));
                        EventBus.getDefault().post(new StarSubscribeEvent(starId, StarDetailActivity.this.info.sub));
                        EventBus.getDefault().post(new LogoutEvent(4));
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {

                    }
                });
            }
        }

    }

    @OnClick(R.id.btn_sign)
    void onSigninClick() {

        // Does nothing when the user is already signed in today, when no detail has loaded yet, or
        // when checkLogin fails.
        if (CommonUtils.checkLogin(mContext) && (info != null && !info.is_signin)) {

            EventTracker.getInstance().addParam("id", starId).onEvent("star_sign");

            ApiConfig.getApiService().praiseStar(starId).enqueue(new ResponseCallback<StarSignIn>() {
                @Override
                public void onSuccess(StarSignIn result) {
                    ToastUtil.show(mContext, "签到成功");
                    // The rank and weekly bonus come from the sign-in response, not from info, and
                    // use the same 1 to 100 range as setData.
                    if (result.rank > 0 && result.rank <= 100) {
                        tvRank.setText("本周排名：第" + result.rank + "名");
                    } else {
                        tvRank.setText("本周排名：暂无排名");
                    }
                    weekBonus.setText("本周人气:" + result.week_bonus);
                    info.is_signin = true;
                    tvSign.setText("已签到");
                    tvSign.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_stard_signed), null, null, null);

                    // LogoutEvent(4) is posted only when the star is also subscribed, matching the
                    // event sent on a subscription change.
                    if (info.sub) {
                        EventBus.getDefault().post(new LogoutEvent(4));
                    }

                }

                @Override
                public void onFailure(int statusCode, String error) {
                    ToastUtil.show(StarDetailActivity.this, error);
                }
            });
        }
    }

    @OnClick(R.id.btn_load_more)
    void onLoadMore() {
        // Fills the drag view with the cached detail before expanding the panel; its close
        // listener, set in onCreate, collapses the panel again.
        if (info != null) {
            starinfoDragView.setData(info);
            sliderUpPane.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        }
    }

    @Override
    public void onBackPressed() {
        // A back press first collapses an expanded info panel; only the next press leaves the
        // activity.
        if (sliderUpPane.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            sliderUpPane.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes the page immediately, without first collapsing the panel as the system back press
     * does.
     */
    @OnClick(R.id.back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.share)
    void onShare() {
        if (umShareBean != null) {
            ShareActivity.launch(this, umShareBean);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The page indices are -1 until setData runs, and a missing module keeps -1, so the fab shows
     * only on the message-board page.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == wishPage) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        // The branches on the title are empty, so the result depends only on the wishPage check
        // above.
        String title = mTabs.get(position);
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("资讯")) {
            } else if (title.equals("行程")) {
            } else if (title.equals("图集")) {
            } else if (title.equals("留言板")) {
            } else if (title.equals("动态")) {
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
