/*
 * Lists the comments of one article, identified by the aid from the arguments, and lets the user
 * post a comment or a reply and report other users' comments. NetListFragment fetches pages
 * through createCall using its PAGE and TS fields. Each response goes to onSuccess, which fills
 * CommentAdapter and stores the returned ts for the next request. Clicking an item records the
 * comment id, author uid and name in the selected fields and, for another user's comment, opens
 * CommentDialogFragment with this fragment as listener. onReply, onReport, onCancel and the
 * back-press event then use or reset that selection, and onSend posts with selectedId.
 */
package com.zallemex.apps.juzi.biz.comment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.CmtDataInfo;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.event.BackPressedEvent;
import com.zallemex.apps.juzi.biz.comment.adapter.CommentAdapter;
import com.zallemex.apps.juzi.biz.dialog.OrangeDialogFragment;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommentFragment extends NetListFragment<Comment, CmtDataInfo> implements CommentAdapter
        .OnItemClickListener, CommentDialogFragment.OnDialogActionListener {
    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.btn_send)
    Button send;

    CommentAdapter adapter;
    int aid;
    int selectedId;
    String selectedUserid;
    String selectedName;

    public static CommentFragment newInstance(int aid) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("aid", aid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_comment;
    }

    @Override
    public String createCacheName() {
        // The uid, TAG and aid are joined and hashed, so each user and article gets its own cache
        // file under the app cache directory.
        return getActivity().getCacheDir() + "/" + Md5Util.md5(AppPreferences.getUid(mContext) + TAG +
                aid);
    }

    @Override
    public Call<Result<CmtDataInfo>> createCall() {
        // TS holds the ts that onSuccess saved from the previous response.
        return ApiConfig.getApiService().getCommentFloorList(aid, PAGE, TS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            aid = getArguments().getInt("aid");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editText.setCursorVisible(hasFocus);
            }
        });
    }

    @Override
    public AbsListAdapter<Comment> createAdapter() {
        // The adapter is kept in a field as well as returned, because onSuccess clears and fills
        // it directly.
        adapter = new CommentAdapter(mContext, CommentAdapter.TYPE_FLOOR);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onSuccess(CmtDataInfo result) {
        // On the first page the adapter is cleared and the hot list is set, and the empty view is
        // toggled at this point, before setData adds the page's list.
        if (PAGE == 1) {
            adapter.clear();
            adapter.setHotData(result.hotlist);
            adapter.notifyDataSetChanged();
            if (adapter.isEmpty()) {
                getEmptyView().setVisibility(View.VISIBLE);
            } else {
                getEmptyView().setVisibility(View.GONE);
            }

        }
        // last is read before setData, so the insert notice starts at the old end; for example,
        // with 11 items (last 10) and 20 new rows, 20 insertions are reported from position 10.
        int last = adapter.getItemCount() - 1;
        setData(result);
        // A null or empty list puts the adapter in its loaded-all state; otherwise it shows
        // load-more.
        if (result.list == null || result.list.isEmpty()) {
            adapter.setLoadAll();
        } else {
            adapter.setLoadMore();
            adapter.notifyItemRangeInserted(last, result.list.size());
        }
        // This ts is sent with the next createCall.
        TS = result.ts;
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChange(Editable s) {
        // Empty text disables send; otherwise text over 140 characters is cut to 140 and send is
        // enabled.
        if (s.toString().isEmpty()) {
            send.setEnabled(false);
        } else {
            if (s.length() > 140) {
                ToastUtil.show(mContext, "字数不能超过140");
                // The cursor end is read before setText replaces the text, then restored and
                // clamped to the new length; for example, pasting up to 150 characters with the
                // cursor at 150 leaves it at 140. setText runs this watcher again with 140
                // characters, and that pass only enables send.
                int selEndIndex = Selection.getSelectionEnd(s);
                String str = s.toString();
                //截取新字符串
                String newStr = str.substring(0, 140);
                editText.setText(newStr);
                Editable editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
            send.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_send)
    void onSend() {
        // Nothing is sent unless CommonUtils.checkLogin returns true, and trimmed empty text only
        // shows a toast.
        if (CommonUtils.checkLogin(mContext)) {
            String text = editText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show(getActivity(), "内容不能为空哦");
                return;
            }
            // The signed string joins uid, aid, text and selectedId in that order, the same values
            // passed to createComment; for example, uid u1, aid 5, text hi and selectedId 0 give
            // u15hi0.
            String sign = ApiConfig.sign(AppPreferences.getUid(mContext) + aid + text +
                    selectedId);
            LoadingDialogUtil.show(mContext, "发送中...");
            ApiConfig.getApiService().createComment(aid, text,
                    selectedId, sign).enqueue(new ResponseCallback<Comment>() {
                @Override
                public void onSuccess(Comment data) {
                    LoadingDialogUtil.dismiss(mContext);
                    if (data != null) {
                        // The toast wording follows the hint, which onReply sets to a text
                        // containing 回复, so a reply hint gives the reply message.
                        String hint = editText.getHint().toString();
                        if (!TextUtils.isEmpty(hint) && hint.contains("回复")) {
                            ToastUtil.show(mContext, "回复成功");
                        } else {
                            ToastUtil.show(mContext, "发送成功");
                        }
                        CommonUtils.hideSoftInput(mContext, editText);
                        editText.getText().clear();
                        // After a successful post the keyboard is hidden, the input is cleared and
                        // a refresh is started with the spinner shown.
                        setRefreshing(true);
                        onRefresh();
                        // 评论类型,1:评论 2:回复
                        Map map = new LinkedHashMap();
                        map.put("文章ID", aid);
                        map.put("评论类型", selectedId != 0 ? 2 : 1);
                        map.put("评论来源", 2);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    LoadingDialogUtil.dismiss(mContext);
                    ToastUtil.show(mContext, msg);
                }
            });

        }
    }

    @Override
    public void onReply() {
        // A user for whom isBound is false is sent to LoginActivity instead of getting the reply
        // input.
        if (!AppPreferences.isBound(mContext)) {
            CommonUtils.hideSoftInput(mContext, editText);
            LoginActivity.launch(mContext);
        } else {
            // The hint names selectedName, which onItemClick stored before the dialog opened; the
            // selection stays set, so the next onSend posts with its id.
            editText.setHint("回复" + selectedName + ":");
            editText.getText().clear();
            editText.requestFocus();
            // 显示键盘
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showSoftInput(mContext, editText);
                }
            }, 200);
        }
    }

    @Override
    public void onReport() {
        OrangeDialogFragment dialog = OrangeDialogFragment.newInstance("温馨提示", "您确定要举报该用户吗？", "取消", "确定");
        dialog.setOnClickListener(new OrangeDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(int which) {
                // Only a click reported with which equal to 1 sends the report, for the selectedId
                // stored by onItemClick; any other value does nothing.
                if (which == 1) {
                    ApiConfig.getApiService().reportComment(selectedId).enqueue(new ResponseCallback<Object>() {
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
            }
        });
        FragmentManager fragmentManager = getFragmentManager();
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fragmentManager, "report_dialog");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "report_dialog");
        }
    }

    @Override
    public void onCancel() {
        // With selectedId back at 0, the next onSend posts a plain comment instead of a reply.
        selectedId = 0;
        selectedUserid = null;
        selectedName = null;
    }

    @Override
    public void onItemClick(int position, int selectedId, String selectedName, String
            selectedUserid) {
        // The selection is stored before any dialog opens, so onReply and onReport act on it. The
        // user's own comment opens no dialog, and its selection is cleared again.
        this.selectedId = selectedId;
        this.selectedUserid = selectedUserid;
        this.selectedName = selectedName;
        // crtUid is the receiver of equals, so a null selectedUserid counts as another user's
        // comment and opens the dialog.
        String crtUid = AppPreferences.getUid(getActivity());
        if (!crtUid.equals(selectedUserid)) {
            CommentDialogFragment dialog = CommentDialogFragment.newInstance(selectedUserid);
            dialog.setOnClickListener(this);
            FragmentManager fragmentManager = getFragmentManager();
            // CommentDialogFragment extends DialogFragment, so the VdsAgent call is the branch
            // taken, with the same manager and tag.
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(fragmentManager, "dialog");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "dialog");
            }
        } else {
            onCancel();
        }

    }

    public void onEvent(BackPressedEvent event) {
        // When this event arrives, a back press first drops a pending reply target, clearing the
        // text and restoring the default hint; only with no target does it finish the activity.
        if (selectedId != 0 && !TextUtils.isEmpty(selectedName)) {
            selectedId = 0;
            selectedName = null;
            selectedUserid = null;
            editText.getText().clear();
            editText.setHint(R.string.send_common_hint);
        } else {
            getActivity().finish();
        }
    }
}
