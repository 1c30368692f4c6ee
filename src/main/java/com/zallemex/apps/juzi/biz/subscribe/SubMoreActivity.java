/*
 * Shows one grid of subscribable items, chosen by an int type. The activity reads the type from
 * its intent and hands it to MoreFragment with the toggle flag off, and the fragment keeps it in
 * its arguments. Each of the fragment's hooks (layout manager, adapter and network call) branches
 * on that type. Stars get a four-column SubStarAdapter grid from the star list call, and content
 * gets a three-column SubscribeRecommendAdapter grid with divider lines from the label list call.
 * FirstSubListActivity reuses MoreFragment directly with the toggle flag on.
 */
package com.zallemex.apps.juzi.biz.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.subscribe.adapter.SubStarAdapter;
import com.zallemex.apps.juzi.biz.subscribe.adapter.SubscribeRecommendAdapter;
import com.zallemex.apps.juzi.biz.subscribe.fragment.RecommendDividerItemDecoration;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsRecyclerViewFragment;

import retrofit2.Call;

/**
 * 更多订阅: every star (type 1) or every subscribable content item (type 2), each with its
 * subscribe button.
 */
public class SubMoreActivity extends ToolbarActivity {

    public static final int TYPE_STAR = 1;
    public static final int TYPE_CONTENT = 2;

    private int type;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, SubMoreActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The type is set before super.onCreate, so it is already in place if the base class calls
        // getContentFragment or getBarTitle there. A missing extra falls back to stars.
        type = getIntent().getIntExtra("type", TYPE_STAR);
        super.onCreate(savedInstanceState);
        setTitle(getBarTitle());
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public Fragment getContentFragment() {
        return MoreFragment.newInstance(type, false);
    }

    @Override
    public String getBarTitle() {
        return type == TYPE_CONTENT ? "更多内容" : "更多明星";
    }

    /**
     * The grid of stars (/explore/star/starlist) or content (/explore/subscribe/lablist).
     */
    public static class MoreFragment extends AbsRecyclerViewFragment<Data<SubscribeManager>> {

        /**
         * Type and toggle travel in the arguments Bundle rather than in fields, so they are still
         * there when the framework recreates the fragment. Only SubStarAdapter reads the toggle
         * flag; the content adapter ignores it.
         */
        public static MoreFragment newInstance(int type, boolean toggleOnClick) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putBoolean("toggle", toggleOnClick);
            MoreFragment fragment = new MoreFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private int type() {
            return getArguments().getInt("type", TYPE_STAR);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            needCache(false);
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            if (type() == TYPE_CONTENT) {
                // Only the content grid gets divider lines; the star grid has none.
                getRecyclerView().addItemDecoration(new RecommendDividerItemDecoration(mContext));
                return new GridLayoutManager(mContext, 3);
            }
            return new GridLayoutManager(mContext, 4);
        }

        @Override
        public AbsRecyclerAdapter<SubscribeManager> createAdapter() {
            if (type() == TYPE_CONTENT) {
                return new SubscribeRecommendAdapter(mContext);
            }
            SubStarAdapter adapter = new SubStarAdapter(mContext);
            adapter.setToggleOnClick(getArguments().getBoolean("toggle"));
            return adapter;
        }

        @Override
        public Call createCall() {
            if (type() == TYPE_CONTENT) {
                return ApiConfig.getApiService().getSubscribeLabList(1, 0);
            }
            return ApiConfig.getApiService().getSubscribeManagerList(1, 0);
        }
    }
}
