/*
 * Shows the articles of one daily paper in a network-backed list. newInstance stores the paper id
 * in the fragment arguments, and createCall reads it back to request that paper from the API
 * service. onSuccess hands the response's info to the hosting DailyPaperActivity. onViewCreated
 * turns off swipe refresh and adds DnDecoration, which leaves a 10dp gap under the top-picture
 * row.
 */
package com.zallemex.apps.juzi.biz.daily.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.biz.daily.DailyPaperActivity;
import com.zallemex.apps.juzi.biz.daily.adapter.DailyPaperAdapter;
import com.zallemex.apps.juzi.biz.daily.model.DailyDataInfo;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;
import com.zallemex.framework.util.ScreenUtil;

import retrofit2.Call;

public class DailyPaperFragment extends NetListFragment<Article, DailyDataInfo> {

    private int padding;
    private int dailyId;

    /**
     * Puts the id under the key "id" in the arguments, which createCall reads back; if the key is
     * missing there, 0 is requested instead.
     */
    public static DailyPaperFragment newInstance(int dailyId) {
        Bundle paper = new Bundle();
        paper.putInt("id", dailyId);
        DailyPaperFragment fragment = new DailyPaperFragment();
        fragment.setArguments(paper);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before the decoration is added, because DnDecoration reads padding each time it
        // measures a top-picture row.
        padding = ScreenUtil.dip2px(mContext, 10);
        setSwipeRefreshEnabled(false);
        getRecyclerView().addItemDecoration(new DnDecoration());
    }


    @Override
    public Call createCall() {
        // Read from the arguments on every request rather than cached, so it always matches what
        // newInstance stored.
        dailyId = getArguments().getInt("id", 0);
        return ApiConfig.getApiService().getNewspaper(dailyId);
    }

    @Override
    public void onSuccess(DailyDataInfo object) {
        super.onSuccess(object);
        // The cast needs the host to be a DailyPaperActivity, and info is forwarded only when the
        // response carries one.
        if (object.info != null) {
            ((DailyPaperActivity) mContext).setInfo(object.info);
        }
    }

    @Override
    public AbsListAdapter<Article> createAdapter() {
        return new DailyPaperAdapter(mContext);
    }

    public class DnDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only a row bound to a TopPicHolder gets bottom spacing; every other row gets a zero
            // offset.
            if (parent.getChildViewHolder(view) instanceof DailyPaperAdapter.TopPicHolder) {
                outRect.set(0, 0, 0, padding);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
