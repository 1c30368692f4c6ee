/*
 * Shows one GIF article on its own screen and lets the user post a comment on it. onCreate reads
 * the article id from the launch intent, builds a GIFViewHolder set to the GIF navigation tab,
 * adds its view to the root layout and requests the article, binding it when the response arrives.
 * The reply bar stays hidden until showComment opens it. The send button then posts a signed
 * comment for the same id, and back closes the bar before it leaves the screen.
 */
package com.zallemex.apps.juzi.biz.gif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.adapter.holder.GIFViewHolder;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.AssetUtil;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

public class GIFDetailActivity extends ToolbarActivity{

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.layout_reply)
    LinearLayout layoutReply;

    private int id;
    private GIFViewHolder holder;

    /**
     * Starts the screen for the given article id. onCreate reads it back from the "id" extra, and
     * a missing extra gives 0.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, GIFDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be read before getGifBean runs, because both the fetch and any later comment
        // request use this id.
        id = getIntent().getIntExtra("id", 0);
        // The reply bar starts hidden and only appears through showComment.
        hideEditLayout();
        holder = new GIFViewHolder(this);
        // The holder is told it belongs to the GIF tab before any article reaches it.
        NavigationTab navigationTab = new NavigationTab();
        navigationTab.id = NavigationTab.GIF;
        holder.setNavigationTab(navigationTab);
        // The holder's view is attached now, so it is on screen before the request below returns.
        rootView.addView(holder.itemView);
        getGifBean(id);
    }

    /**
     * Public entry for opening the reply bar: it shows the bar, raises the keyboard on the text
     * field and enables send.
     */
    public void showComment() {
        layoutReply.setVisibility(View.VISIBLE);
        AssetUtil.showKeyboard(editText, this);
        btnSend.setEnabled(true);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_gif;
    }

    private void getGifBean(int id) {
        ApiConfig.getApiService().getGifArticle(id).enqueue(new ResponseCallback<Article>() {
            @Override
            public void onSuccess(Article bean) {
                // A null body leaves the holder unbound rather than binding null.
                if (bean != null) {
                    holder.onBind(bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure only shows the server message, and no retry is made.
                ToastUtil.show(mContext, msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the reply bar is open, back closes it instead of leaving, so leaving then takes a
        // second press.
        if (layoutReply.getVisibility() == View.VISIBLE) {
            hideEditLayout();
        } else {
            super.onBackPressed();
        }
    }

    public void hideEditLayout() {
        layoutReply.setVisibility(View.GONE);

    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // Without a network the keyboard is dropped and nothing is sent, while the reply bar and
        // its text stay as they are.
        if (!CommonUtils.checkNetwork(this)) {
            AssetUtil.hideKeyboard(this);
            return;
        }

        // The text is trimmed, so input of only spaces counts as empty and is stopped by the toast
        // below.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "内容不能为空哦");
            return;
        }

        AssetUtil.hideKeyboard(mContext);
        // The signature covers the user id, this article id, the content and "0", which match the
        // article id, content and 0 that createComment sends.
        final String sign = ApiConfig.sign(AppPreferences.getUid(this) + id + content + "0");

        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        LoadingDialogUtil.show(this, "发送中...");
        ApiConfig.getApiService().createComment(id, content, 0, sign).enqueue(new ResponseCallback<Comment>() {
            @Override
            public void onSuccess(Comment data) {
                LoadingDialogUtil.dismiss(mContext);
                if (data != null) {
                    ToastUtil.show(mContext, "发送成功");
                    Comment c = new Comment();
                    c.content = content;
                    c.user = User.getUserInfo(mContext);
                    c.isPublish = true;
                    // On success the input is cleared and the bar closed, so the next showComment
                    // starts empty.
                    editText.getText().clear();
                    hideEditLayout();

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialogUtil.dismiss(mContext);
                ToastUtil.show(mContext, msg);
                // On failure the typed text is kept and focus goes back to it, so the user can
                // send again.
                CommonUtils.requestInputFocus(mContext, editText);
            }
        });
    }
}
