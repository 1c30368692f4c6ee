/*
 * Lists either the user's comments or replies, depending on the type argument, and lets the user
 * reply to or report an item. newInstance stores type and onCreate reads it back. From then on
 * type picks the request, the adapter mode, the cache file name and which unread counter is reset.
 * Tapping another user's item stores its aid, id, user id and name and opens a dialog. The
 * dialog's onReply, onReport and onCancel callbacks act on those stored fields, and onSend posts
 * the reply. No request is made until needLoad is set to true.
 */
package com.zallemex.apps.juzi.biz.message.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.biz.comment.adapter.CommentAdapter;
import com.zallemex.apps.juzi.biz.comment.fragment.CommentDialogFragment;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.biz.message.MessageActivity;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.DoubleClickGuard;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

public class MineFragment extends NetListFragment<Comment, Data<Comment>> implements CommentAdapter.OnItemClickListener, CommentDialogFragment.OnDialogActionListener {
    @BindView(R.id.layout_reply)
    LinearLayout layoutReply;
    @BindView(R.id.edit_text)
    EditText text;
    @BindView(R.id.btn_send)
    Button btnSend;

    CommentAdapter adapter;
    /**
     * Read from the arguments in onCreate. Only CommentAdapter.TYPE_USER means comments; every
     * other value means replies.
     */
    int type;

    /**
     * Reply target set by onItemClick. It is sent as the parent id in createComment, used as the
     * id in reportComment, and reset to 0 by onCancel.
     */
    int selectedId;
    /**
     * Set by onItemClick and sent, and signed, with every new comment. onCancel leaves it
     * unchanged.
     */
    int aid;
    String selectedUserid;
    String selectedName;
    /**
     * Public so the host can switch loading on; while it is false, createCall returns null.
     */
    public boolean needLoad = false;

    /**
     * Stores type in the fragment arguments, which Android keeps when it recreates the fragment,
     * so onCreate can read the value again.
     */
    public static MineFragment newInstance(int type) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_comment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment built any other way has null
        // arguments here.
        type = getArguments().getInt("type");
    }

    @Override
    public Call<Result<Data<Comment>>> createCall() {
        // Nothing is requested until the page asks for it
        if(!needLoad){
            return null;
        }
        // Only TYPE_USER selects comment messages. Every other value selects reply messages.
        return type == CommentAdapter.TYPE_USER ? ApiConfig.getApiService().getUserComments(PAGE, TS) : ApiConfig.getApiService().getReplyComments(PAGE, TS);
    }

    @Override
    public String createCacheName() {
        // Hashes uid + TAG + type, so each user and each type gets its own file in the cache
        // directory. For example, uid "u1" with type 2 hashes "u1" + TAG + "2".
        return getActivity().getCacheDir() + "/" + Md5Util.md5(AppPreferences.getUid(mContext) + TAG + type);
    }

    @Override
    public AbsListAdapter<Comment> createAdapter() {
        // Passing type keeps the adapter's row mode in step with the request chosen in createCall.
        adapter = new CommentAdapter(mContext, type);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The reply bar starts hidden; only onReply makes it visible.
        layoutReply.setVisibility(View.GONE);
    }

    /**
     * Left empty, so no cached list is restored even though createCacheName supplies a path.
     */
    @Override
    public void onCacheLoad() {
    }

    /**
     * Left empty, so loaded data is not written to the cache file.
     */
    @Override
    public void onCacheSave(Data<Comment> data) {
    }

    @Override
    public void onItemClick(int aid, int id, final String name, String userid) {
        // The selection is stored before the ownership check, so tapping your own item still
        // replaces the previous selection.
        this.aid = aid;
        this.selectedId = id;
        this.selectedUserid = userid;
        this.selectedName = name;
        // Own comments get no reply/report dialog
        if (!AppPreferences.getUid(getActivity()).equals(userid)) {
            CommentDialogFragment fragment = CommentDialogFragment.newInstance(userid);
            fragment.setOnClickListener(this);
            FragmentManager fragmentManager = getFragmentManager();
            if (fragment instanceof DialogFragment) {
                // The dialog is always shown under the tag "dialog". This branch goes through
                // VdsAgent's helper instead of calling show directly.
                VdsAgent.showDialogFragment((DialogFragment) fragment, fragmentManager, "dialog");
            } else {
                fragment.show(fragmentManager, "dialog");
            }
        }
    }

    @OnClick(R.id.btn_send)
    void onSend() {
        // Unbound users are sent to login and nothing is posted.
        if (!AppPreferences.isBound(mContext)){
            LoginActivity.launch(mContext);
            return;
        }

        // Trimming first means whitespace-only input counts as empty and is rejected with a toast.
        String txt = text.getText().toString().trim();
        if (TextUtils.isEmpty(txt)) {
            ToastUtil.show(getActivity(), "内容不能为空哦");
            return;
        }

        // Request signature over uid, article id, text and reply target
        String sign = ApiConfig.sign(AppPreferences.getUid(mContext) + aid + txt + selectedId);
        // Each of the two callbacks below dismisses this loading dialog.
        LoadingDialogUtil.show(mContext, "发送中...");
        ApiConfig.getApiService().createComment(aid, txt, selectedId, sign)
                .enqueue(new ResponseCallback<Comment>() {
                    @Override
                    public void onSuccess(Comment data) {
                        LoadingDialogUtil.dismiss(mContext);
                        // A null body only dismisses the dialog. The bar, keyboard and text are
                        // reset only when a comment comes back. selectedId is not reset, so
                        // another send targets the same item.
                        if (data != null) {
                            ToastUtil.show(mContext, "发送成功");
                            layoutReply.setVisibility(View.GONE);
                            DoubleClickGuard.hideSoftInput(mContext, text);
                            text.getText().clear();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LoadingDialogUtil.dismiss(mContext);
                        // On failure the server message is shown and the typed text stays, so the
                        // user can send again.
                        ToastUtil.show(mContext, msg);
                    }
                });
    }

    @Override
    public void onSuccess(Data<Comment> data) {
        super.onSuccess(data);
        // After the base handling, resets the stored unread count for this type and clears the
        // host's matching indicator: index 1 for TYPE_USER, index 0 otherwise. The host context
        // must be a MessageActivity for the cast.
        if (type == CommentAdapter.TYPE_USER) {
            AppPreferences.setSysCommentNum(mContext, 0);
            ((MessageActivity) mContext).clearUnreadMessage(1);
        } else {
            AppPreferences.setSysReplyNum(mContext, 0);
            ((MessageActivity) mContext).clearUnreadMessage(0);
        }
    }

    @Override
    public void onReply() {
        layoutReply.setVisibility(View.VISIBLE);
        btnSend.setEnabled(true);
        // The hint names the stored selectedName, and the previous draft is cleared so a reply
        // never carries text meant for another user.
        text.setHint("回复" + selectedName + ":");
        text.getText().clear();
        text.requestFocus();
        // The keyboard is shown 200 ms later, after the bar has become visible and the field has
        // taken focus.
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                DoubleClickGuard.showSoftInput(mContext, text);
            }
        }, 200);
    }

    @Override
    public void onReport() {
        // Reports the stored selectedId and only shows a toast with the result; the selection is
        // left as it is.
        ApiConfig.getApiService().reportComment(selectedId)
                .enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.show(mContext, "举报成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(mContext, msg);
                    }
                });
    }

    @Override
    public void onCancel() {
        // Clears the reply target so a later send cannot reuse it. aid is kept until the next item
        // click.
        layoutReply.setVisibility(View.GONE);
        selectedId = 0;
        selectedUserid = null;
        selectedName = null;
    }
}
