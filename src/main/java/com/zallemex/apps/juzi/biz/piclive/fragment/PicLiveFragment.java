/*
 * A paged list of a picture live's content items for one liveid. Any loaded page may carry live
 * info, which onSuccess passes to the host's OnLiveInfoListener before the base class handles the
 * page. The first info delivered goes to setLiveInfo and each later one goes to setHeadInfo.
 */
package com.zallemex.apps.juzi.biz.piclive.fragment;

import android.os.Bundle;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.PicLiveData;
import com.zallemex.apps.juzi.biz.piclive.PicLiveActivity;
import com.zallemex.apps.juzi.biz.piclive.adapter.PicLiveContentAdapter;
import com.zallemex.apps.juzi.biz.piclive.model.PicLiveInfo;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

/**
 * 图文直播的"直播"页: 分页加载直播内容 (/explore/imgtxt/contents), 第一页带回直播信息交给宿主.
 */
public class PicLiveFragment extends AbsPagingRecyclerViewFragment<PicLiveData> {

    private int liveid;
    private OnLiveInfoListener onInfoListener;
    /**
     * 第一次拿到的直播信息交给 setLiveInfo, 之后的交给 setHeadInfo.
     */
    private boolean hasInfo = false;

    public static PicLiveFragment newInstance(int liveid) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveid", liveid);
        PicLiveFragment fragment = new PicLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveid = getArguments().getInt("liveid", 0);
        // 直播内容随时在变, 不读缓存
        needCache(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getEmptyView().setVisibility(View.GONE);
    }

    public void setOnInfoListener(OnLiveInfoListener listener) {
        this.onInfoListener = listener;
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new PicLiveContentAdapter(mContext, liveid);
    }

    @Override
    public Call<Result<PicLiveData>> createCall() {
        // Page 1 requests with the refresh type and other pages with load-more. The second
        // argument is fixed at 1 here, while the chat list passes 0.
        int type = PAGE == 1 ? PicLiveActivity.TYPE_REFRESH : PicLiveActivity.TYPE_LOAD_MORE;
        return ApiConfig.getApiService().getPicLiveContents(liveid, 1, type, TS);
    }

    @Override
    public void onSuccess(PicLiveData data) {
        // Info that arrives with no listener is dropped without setting hasInfo, so the first info
        // seen after a listener is attached still goes to setLiveInfo.
        if (data.info != null && onInfoListener != null) {
            if (!hasInfo) {
                hasInfo = true;
                onInfoListener.setLiveInfo(data.info);
            } else {
                onInfoListener.setHeadInfo(data.info);
            }
        }
        // Runs after the info hand-off, so the host has the info before the base class processes
        // the page.
        super.onSuccess(data);
    }

    /**
     * Host callbacks: setLiveInfo receives the first info, setHeadInfo each later one.
     */
    public interface OnLiveInfoListener {
        void setHeadInfo(PicLiveInfo info);

        void setLiveInfo(PicLiveInfo info);
    }
}
