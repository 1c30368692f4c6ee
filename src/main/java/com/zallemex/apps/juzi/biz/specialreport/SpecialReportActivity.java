/*
 * Shows one topic: a collapsing header with its image and title, and a list of the topic's
 * articles under sticky headers. The topic id comes from saved state or the "id" intent extra, and
 * a numeric "id" query parameter in the intent's data URI replaces it. getData runs only through
 * onRefresh, which is registered with the refresh view and also called by the empty view's retry
 * click. A successful load stores the Topic, fills the header and gives the adapter both the
 * grouped tags and a flattened article list; an empty result or a failure shows the empty view
 * with that retry click. The share button works only after a topic has loaded.
 */
package com.zallemex.apps.juzi.biz.specialreport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.ArticleTag;
import com.zallemex.apps.juzi.api.model.Topic;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.biz.specialreport.adapter.SpecialReportAdapter;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.recycler.SnappingLinearLayoutManager;
import com.zallemex.apps.juzi.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.zallemex.apps.juzi.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juzi.widget.pull.PeoplePullToRefreshView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.umeng.model.UMShareBean;

import java.util.ArrayList;

public class SpecialReportActivity extends ToolbarActivity implements PeoplePullToRefreshView.OnPullRefreshListener {
    @BindView(android.R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    PeoplePullToRefreshView swipeRefreshLayout;

    @BindView(R.id.header_view)
    SimpleDraweeView headerImageView;
    @BindView(R.id.topic_title)
    TextView titleView;

    /**
     * Defaults to 0 when the launching intent carries no extra.
     */
    private int id;
    /**
     * Stays null until the first successful load, so it gates onRightButtonClick.
     */
    Topic topic;
    @BindView(android.R.id.empty)
    EmptyView emptyView;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    private SpecialReportAdapter specialReportAdapter;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, SpecialReportActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getDataString runs after this choice even on recreation, so a data URI id wins. For
        // example, an extra of 5 and a URI ending "?id=12" leave id at 12.
        if (savedInstanceState != null) {
            this.id = savedInstanceState.getInt("id");
        } else {
            this.id = getIntent().getIntExtra("id", 0);
        }
        getDataString();

        super.onCreate(savedInstanceState);

        setTranslucentStatus();

        initRecycleView();

        // Registers this activity so refresh events reach onRefresh and from there getData.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setManualRefreshing(true);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fade the title out as the bar collapses
                 float alpha=-verticalOffset*1.0f/appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed), so alpha
                // goes from 0 to 1. With a range of 400 and verticalOffset = -100, alpha is 0.25
                // and the title is at 0.5.
                // The title reaches 0 at half collapse.
                titleView.setAlpha(1-alpha*2);
            }
        });
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    /**
     * The retry action given to the empty view: it shows the spinner, hides the empty view and
     * starts a new load through onRefresh.
     */
    private View.OnClickListener refreshClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            // Passes the click to the GrowingIO agent before the retry steps.
            VdsAgent.onClick(this, view);
            swipeRefreshLayout.setRefreshing(true);
            emptyView.setVisibility(View.GONE);
            onRefresh();
        }
    };

    /**
     * These pull callbacks are overridden with no action.
     */
    @Override
    public void beginDrag() {

    }

    @Override
    public void changeStatusBarColor() {

    }

    @Override
    public void endDrag() {

    }

    /**
     * Builds the list: a SpecialReportAdapter, a snapping linear layout manager and a sticky
     * header decoration driven by the same adapter.
     */
    private void initRecycleView() {
        specialReportAdapter = new SpecialReportAdapter(mContext);
        specialReportAdapter.setOnFlowKeyClickListener(new SpecialReportAdapter.OnFlowKeyClickListener() {
            @Override
            public void onFlowKeyClick(int dataPosition) {
                // A flow key click scrolls to that data position and collapses the app bar with
                // animation, so the target row is not hidden under the header.
                recyclerView.smoothScrollToPosition(dataPosition);
                appBarLayout.setExpanded(false,true);
            }
        });
        recyclerView.setAdapter(specialReportAdapter);
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(mContext));

        // Declared final because the data observer below captures it.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(specialReportAdapter);
        recyclerView.addItemDecoration(headersDecor);

        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    // Header taps are consumed without any action.
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {

                    }
                });
        recyclerView.addOnItemTouchListener(touchListener);

        // notifyDataSetChanged in getData reaches onChanged here, which clears the cached sticky
        // headers so a reload does not show stale ones. Only onChanged is overridden, so range
        // notifications do not invalidate the headers.
        specialReportAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    /**
     * Saves the id so onCreate can take it from the bundle on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", this.id);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_special_report;
    }

    @OnClick(R.id.btn_right)
    public void onRightButtonClick() {
        // Without a loaded topic the click does nothing.
        if (topic != null) {
            UMShareBean bean = new UMShareBean();
            bean.id = topic.id;
            bean.title = topic.title;
            bean.imageUrl = topic.img;

            // Replace any image style suffix with the thumbnail one
            if (ImageLoader.supportsThumbnail(bean.imageUrl)) {
                // Everything from the first "!" is dropped before the thumbnail suffix is added.
                // So "a.jpg!big" becomes "a.jpg!th.jpg", and "a.jpg" becomes "a.jpg!th.jpg".
                int idx = bean.imageUrl.indexOf("!");
                if (idx > -1) {
                    bean.imageUrl = bean.imageUrl.substring(0, idx) + "!th.jpg";
                } else {
                    bean.imageUrl = bean.imageUrl + "!th.jpg";
                }
            }

            bean.targetUrl = topic.shareurl;
            // The share text falls back to the title when the lead is null or empty.
            if (TextUtils.isEmpty(topic.txtlead)) {
                bean.text = topic.title;
            } else {
                bean.text = topic.txtlead;
            }
            ShareActivity.launch(mContext, ShareHelper.prepareBean(bean));
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * A missing "id" parameter gives null, and a non-numeric one also fails; both make
     * Integer.valueOf throw NumberFormatException. The exception is caught and printed, and id
     * keeps the value onCreate already set.
     */
    private void getDataString() {
        try {
            String url = getIntent().getDataString();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if(uri!=null){
                    this.id = Integer.valueOf(uri.getQueryParameter("id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // The request is asynchronous; both callbacks stop the spinner before doing anything else.
        ApiConfig.getApiService().getTopic(id).enqueue(new ResponseCallback<Topic>() {

            @Override
            public void onSuccess(Topic data) {
                swipeRefreshLayout.setRefreshing(false);
                // A null body leaves the previous header, list and topic unchanged and shows no
                // empty view.
                if (data != null) {
                    topic = data;
                    // Without an image URL the header keeps whatever image it already shows.
                    if (!TextUtils.isEmpty(topic.img))
                        ImageLoader.loadImage(headerImageView, topic.img);
                    titleView.setText(topic.title);

                    // Flattens the tag groups in order and skips groups whose list is null or
                    // empty. For example, groups of 2, 0 and 3 articles give 5 rows.
                    ArrayList<Article> articles = new ArrayList<Article>();
                    for (int i = 0; i < topic.articles.size(); i++) {
                        ArticleTag articleTag = topic.articles.get(i);
                        if (articleTag.article != null && !articleTag.article.isEmpty()) {
                            articles.addAll(articleTag.article);
                        }
                    }

                    // With no articles the list is left as it was. The empty view appears with the
                    // retry click, and the app bar collapses so it is visible.
                    if (articles.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.show(EmptyView.CODE_EMPTY, "橘子君发现什么都没有!", refreshClick);
                        appBarLayout.setExpanded(false);
                    } else {
                        // Tags and the lead are set before the rows. clear() then setData()
                        // replaces, not appends to, the rows of an earlier load, and
                        // notifyDataSetChanged triggers the header invalidation observer.
                        specialReportAdapter.setArticleTags(topic.articles);
                        specialReportAdapter.setTags(topic.txtlead, topic.tags);
                        specialReportAdapter.clear();
                        specialReportAdapter.setData(articles);
                        specialReportAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                // The empty code gets the same fixed message as an empty topic; any other code
                // shows the server message.
                msg = code == EmptyView.CODE_EMPTY ? "橘子君发现什么都没有!" : msg;
                appBarLayout.setExpanded(false);
                emptyView.show(code, msg, refreshClick);
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
