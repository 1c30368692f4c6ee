/*
 * Shows one star's pictures in a three-column grid, paged from the star pictures request.
 * newInstance stores the star id in the arguments under "sid". onViewCreated reads it, and both
 * the request and the per-star cache path then use it. Pull-to-refresh is turned off.
 */
package com.zallemex.apps.juzi.biz.stars.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.StarGallery;
import com.zallemex.apps.juzi.biz.stars.adapter.StarGalleryAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;

import retrofit2.Call;

public class StarGalleryFragment extends AbsPagingRecyclerViewFragment<Data<StarGallery>> {

    private GridLayoutManager manager;
    /**
     * The last adapter position fills all three columns, and every other cell is one column wide.
     * For example, with 10 rows, position 9 takes a whole line.
     */
    private GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int itemType = getAdapter().getItemCount() - 1;
            if (position == itemType) {
                return 3;
            }

            return 1;
        }
    };


    private int sid;

    public static StarGalleryFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("sid", id);

        StarGalleryFragment f = new StarGalleryFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // sid is read before super.onViewCreated, so it already holds the argument while the
        // superclass sets up.
        sid = getArguments().getInt("sid", 0);
        super.onViewCreated(view, savedInstanceState);

        getSwipeRefreshLayout().setEnabled(false);
        // The cache file name combines uid, TAG and sid, so each star's pictures are cached apart.
        cachepath
                = getActivity().getCacheDir() + "/cache_" + uid + "_" + TAG + "_" + sid;
        getSwipeRefreshLayout().setBackgroundResource(R.color.f7f7f7);

        // The list gets 4 dp of padding on the left, top and right, and none at the bottom.
        int padding = ScreenUtil.dip2px(mContext, 4);
        getRecyclerView().setPadding(padding, padding, padding, 0);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(lookup);
        return manager;
    }

    @Override
    public Call createCall() {
        return ApiConfig.getApiService().getStarPictures(sid, PAGE, TS);
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new StarGalleryAdapter(mContext);
    }
}
