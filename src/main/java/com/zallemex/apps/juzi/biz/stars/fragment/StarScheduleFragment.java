/*
 * Shows a star's schedule as a paged list from the star route request. The id is stored under
 * "starid", a different key from the other star fragments. It is read in onViewCreated before
 * super, so the request and the per-star cache path both see it. Pull-to-refresh is off, and a
 * decoration spaces the rows.
 */
package com.zallemex.apps.juzi.biz.stars.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.StarSchedule;
import com.zallemex.apps.juzi.biz.stars.adapter.StarScheduleAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;

import retrofit2.Call;

public class StarScheduleFragment extends AbsPagingRecyclerViewFragment<Data<StarSchedule>> {

    private int sid;

    public static StarScheduleFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("starid", id);

        StarScheduleFragment f = new StarScheduleFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sid = getArguments().getInt("starid", 0);
        super.onViewCreated(view, savedInstanceState);

        getRecyclerView().addItemDecoration(new ScheduleItemDecoration(mContext));
        getSwipeRefreshLayout().setBackgroundResource(R.drawable.ic_piclive_line_bg);
        // The cache file is keyed by uid, TAG and sid, so each star's schedule is cached apart.
        cachepath
                = getActivity().getCacheDir() + "/cache_" + uid + "_" + TAG + "_" + sid;
        getSwipeRefreshLayout().setEnabled(false);
    }

    @Override
    public Call createCall() {
        return ApiConfig.getApiService().getStarRoute(sid, PAGE, TS);
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new StarScheduleAdapter(mContext);
    }

    class ScheduleItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The 30 is replaced in the constructor by 10 dp converted to pixels.
         */
        private int spacing = 30;

        public ScheduleItemDecoration(Context context) {
            spacing = ScreenUtil.dip2px(context, 10);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Schedule rows get no left offset, while any other holder also gets the spacing on
            // its left. All rows get spacing above and to the right and none below.
            if (parent.getChildViewHolder(view) instanceof StarScheduleAdapter.ScheduleHolder) {
                outRect.set(0, spacing, spacing, 0);
            } else {
                outRect.set(spacing, spacing, spacing, 0);
            }
        }
    }
}
