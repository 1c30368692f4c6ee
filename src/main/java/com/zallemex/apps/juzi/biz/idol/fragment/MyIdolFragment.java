/*
 * Shows the user's idol list as a paged recycler list that does not use lazy loading. The paging
 * base class takes its request from createCall, which passes the base class's PAGE and TS values,
 * and MyIdolAdapter draws the rows. SpaceItemDecoration adds the gap between rows, and the
 * interaction screen's idol list reuses it as well.
 */
package com.zallemex.apps.juzi.biz.idol.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.biz.idol.adapter.MyIdolAdapter;
import com.zallemex.apps.juzi.biz.interact.model.Idol;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

public class MyIdolFragment extends AbsPagingRecyclerViewFragment<Data<Idol>> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(mContext));
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public Call<Result<Data<Idol>>> createCall() {
        return ApiConfig.getApiService().getIdolList(PAGE, TS);
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new MyIdolAdapter(mContext, getLayoutManager());
    }

    /**
     * Adds the same gap above every item, including the first one, and leaves the sides and bottom
     * at zero.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(Context context) {
            // The gap is the pixel value that dip2px returns for 8. It is computed once per
            // decoration and then reused for every item.
            this.space = ScreenUtil.dip2px(context, 8);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, space, 0, 0);
        }
    }
}
