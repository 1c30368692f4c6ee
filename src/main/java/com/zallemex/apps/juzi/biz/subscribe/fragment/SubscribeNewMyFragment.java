/*
 * Shows a user's subscriptions in one of two modes chosen by the "type" argument: 1 for content
 * and 2 for stars. The base recycler fragment drives the flow, and this class supplies the
 * request, the grid layout and the adapter for the main list. It also fills a separate horizontal
 * strip of avatars from the same response. The type field is set from the arguments before the
 * layout manager and the click handler read it. onCreate tags the cache path with the type so the
 * two modes keep separate caches.
 */
package com.zallemex.apps.juzi.biz.subscribe.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Label;
import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.biz.subscribe.SubMoreActivity;
import com.zallemex.apps.juzi.biz.subscribe.adapter.SubStarAdapter;
import com.zallemex.apps.juzi.biz.subscribe.adapter.SubscribeRecommendAdapter;
import com.zallemex.apps.juzi.biz.subscribe.model.MySubNewData;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsRecyclerViewFragment;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Logger;

import retrofit2.Call;

public class SubscribeNewMyFragment extends AbsRecyclerViewFragment<MySubNewData> {
    /**
     * These mode values are passed to newInstance and to the request; onMoreClick matches them as
     * the literals 1 and 2.
     */
    public int SUB_CONTENT = 1;
    public int SUB_STAR = 2;
    @BindView(R.id.horizon_recyler) RecyclerView horizonRecyler;
    @BindView(R.id.btn_more) TextView btnMore;
    @BindView(R.id.content_title) TextView contentTitle;

    RecommendAdapter recommendAdapter;

    /**
     * Copied from the "type" argument; createLayoutManager and onMoreClick read this field rather
     * than the arguments.
     */
    private int type;

    public static SubscribeNewMyFragment newInstance(int type){
        Bundle args = new Bundle();
        args.putInt("type", type);
        SubscribeNewMyFragment fragment = new SubscribeNewMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One cache file per type.
        cachepath = cachepath + "_" + getArguments().getInt("type", SUB_STAR);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_subscribe_new_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, so the field is ready for any code reached from that
        // call that reads it.
        type = getArguments().getInt("type", SUB_STAR);
        super.onViewCreated(view, savedInstanceState);
        // Only the star mode changes the title text and icon; content mode keeps the layout's
        // defaults.
        if(type == SUB_STAR){
            contentTitle.setText("已订阅的明星");
            contentTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sub_star), null, null, null);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendAdapter = new RecommendAdapter(mContext);

        horizonRecyler.setLayoutManager(manager);
        horizonRecyler.setAdapter(recommendAdapter);
    }

    @Override
    public Call createCall() {
        // Also relabels the more button for the chosen mode before building the request for that
        // type.
        type = getArguments().getInt("type", SUB_STAR);
        if(type == SUB_STAR){
            btnMore.setText("更多明星");
        }else{
            btnMore.setText("更多内容");
        }
        return ApiConfig.getApiService().getMySubscriptionsNew(type);
    }

    @Override
    public void onSuccess(MySubNewData subData) {
        super.onSuccess(subData);

        Logger.debug("devlog","showList-------------->>size"+subData.show.size());

        // Old avatars are cleared before the response's show list is handed to the adapter, and
        // notifyDataSetChanged then redraws the strip.
        recommendAdapter.getList().clear();
        recommendAdapter.setData(subData.show);
        recommendAdapter.notifyDataSetChanged();
        // The empty view's root gets a white background on success and on failure alike.
        getEmptyView().getRootView().setBackgroundColor(Color.parseColor("#ffffff"));

    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        getEmptyView().getRootView().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyView().setEmptyImage(R.drawable.ic_default_empty_sub);
        getEmptyView().setEmptyText("小助手没有找到你的订阅内容哦");
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager manager;
        // Content mode uses three columns with the divider decoration; any other type, for example
        // 2 for stars, uses four columns without it.
        if(type == SUB_CONTENT){
            manager = new GridLayoutManager(mContext, 3);
            getRecyclerView().addItemDecoration(new RecommendDividerItemDecoration(mContext));
        }else {
            manager = new GridLayoutManager(mContext, 4);
        }
        return manager;
    }

    @Override
    public AbsRecyclerAdapter<SubscribeManager> createAdapter() {
        // Only type 2 gets the star adapter; every other value, including a missing argument, gets
        // the content adapter.
        type = getArguments().getInt("type", SUB_CONTENT);
        if(type == SUB_STAR){
            return new SubStarAdapter(mContext);
        }
        return new SubscribeRecommendAdapter(mContext);
    }

    /**
     * Feeds the horizontal strip with one avatar row per Label, inflated from
     * item_my_sub_rec_avatar.
     */
    class RecommendAdapter extends AbsRecyclerAdapter<Label>{
        public RecommendAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public JZViewHolder<Label> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecViewHolder(View.inflate(SubscribeNewMyFragment.this.mContext, R.layout.item_my_sub_rec_avatar, null));
        }

        @Override
        public void onBindViewHolder(JZViewHolder<Label> holder, int position) {
            holder.onBind(getItem(position));
        }

        class RecViewHolder extends JZViewHolder<Label>{
            @BindView(R.id.avatar) SimpleDraweeView avatar;

            public RecViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBind(Label data) {
                bindLabel(data);
            }

            public void bindLabel(Label label){
                // The base bind runs for null labels too; only the image load is skipped.
                super.onBind(label);
                if(label != null){
                    ImageLoader.loadImage(avatar, label.pic);
                }
            }
        }
    }

    /**
     * Type 1 opens SubMoreActivity with TYPE_CONTENT, and type 2 opens it with TYPE_STAR; any
     * other type does nothing.
     */
    @OnClick(R.id.btn_more)
    void onMoreClick(){
        switch (type){
            case 1:
                SubMoreActivity.launch(mContext, SubMoreActivity.TYPE_CONTENT);
                break;
            case 2:
                SubMoreActivity.launch(mContext, SubMoreActivity.TYPE_STAR);
                break;
            default:
                break;
        }
    }

}
