/*
 * A paged list of the comments on one picture live, keyed by the liveid read from its arguments.
 * createCall picks refresh or load-more from the page number. sendMsg posts a new comment or a
 * reply, then scrolls to the top and starts a manual refresh so the new comment appears. A success
 * listener set by the host is called once, after the next successful send.
 */
package com.zallemex.apps.juzi.biz.piclive.fragment;

import android.os.Bundle;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.PicChat;
import com.zallemex.apps.juzi.biz.piclive.PicLiveActivity;
import com.zallemex.apps.juzi.biz.piclive.adapter.PicChatAdapter;
import com.zallemex.apps.juzi.event.LiveCommentEvent;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

/**
 * 图文直播的"聊天"页: 分页加载评论 (/explore/imgtxt/comments), 发表评论或回复
 * (/explore/imgtxt/comment/create). 点一条评论即回复它 (LiveCommentEvent 交给宿主打开输入框).
 */
public class PicChatFragment extends AbsPagingRecyclerViewFragment<Data<PicChat>> {

    private int liveid;
    private LiveCommentEvent.OnCommentSuccessListener commentSuccessListener;

    public static PicChatFragment newInstance(int liveid) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveid", liveid);
        PicChatFragment fragment = new PicChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when no id was passed; newInstance always puts one.
        liveid = getArguments().getInt("liveid", 0);
        needCache(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden after the base fragment has set up its views, so an empty comment list shows
        // nothing.
        getEmptyView().setVisibility(View.GONE);
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new PicChatAdapter(mContext);
    }

    @Override
    public Call<Result<Data<PicChat>>> createCall() {
        // Page 1 asks for a refresh and every later page asks for more. The base class's TS is
        // passed on unchanged.
        int type = PAGE == 1 ? PicLiveActivity.TYPE_REFRESH : PicLiveActivity.TYPE_LOAD_MORE;
        return ApiConfig.getApiService().getPicComments(liveid, 0, type, TS);
    }

    /**
     * 评论发送成功后回调一次.
     */
    public void setCommentSuccessListener(LiveCommentEvent.OnCommentSuccessListener listener) {
        this.commentSuccessListener = listener;
    }

    /**
     * 发表评论; reply 不为 null 时是回复这条评论. 成功后重新加载第一页.
     */
    public void sendMsg(PicChat reply, String text) {
        // A reply id of 0 makes a top-level comment; otherwise the id of the comment being
        // answered is sent.
        ApiConfig.getApiService().createPicComment(reply != null ? reply.id : 0, liveid, text)
                .enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.show(mContext, "评论成功");
                        if (commentSuccessListener != null) {
                            commentSuccessListener.onCommentSuccess();
                            // Cleared after the call, so each listener fires at most once; a later
                            // send needs a new listener to be set.
                            commentSuccessListener = null;
                        }
                        // The answer can arrive after the fragment has been removed, so its views
                        // are touched only while it is still added.
                        if (isAdded()) {
                            getRecyclerView().scrollToPosition(0);
                            setManualRefreshing(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(mContext, msg);
                    }
                });
    }
}
