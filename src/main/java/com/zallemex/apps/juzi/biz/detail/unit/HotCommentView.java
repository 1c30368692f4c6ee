/*
 * Builds a vertical block of comment rows under a heading that reads hot or newest, chosen by the
 * mode flag passed in. The constructor inflates the container layout and binds its three child
 * views. bindComments then inflates one item row per comment into linearAdd, fills it from the
 * Comment model and wires its clicks. Tapping a row or the more button opens CommentActivity for
 * postId. Tapping a row's digg area calls toggleDigg, which updates the Comment object and the row
 * at once, sends the digg request, and restores the earlier values if the call fails.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.biz.comment.CommentActivity;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

import java.util.ArrayList;

/**
 * 热门评论
 */
public class HotCommentView extends LinearLayout {

    /**
     * Rows are built from this list once during construction, so later changes to the list add or
     * remove no rows.
     */
    private ArrayList<Comment> comments;
    /**
     * postId is passed to CommentActivity by both the row listener and the more-button listener.
     */
    private int sortMode, postId;
    /**
     * Picks only the heading text; the constructor argument always overwrites this default.
     */
    private boolean isHot = true;

    @BindView(R.id.linear_add)
    LinearLayout linearAdd;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.comment_type)
    TextView commentTypeView;


    public HotCommentView(Context context, ArrayList<Comment> list, int sortMode, int id, boolean mode) {
        super(context);
        comments = list;
        postId = id;
        isHot = mode;
        this.sortMode = sortMode;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_hot_comment, this);
        // Binding must follow inflation because the bound views live in layout_hot_comment, and
        // bindComments needs linearAdd, btnMore and commentTypeView to be non-null.
        ButterKnife.bind(this, this);
        bindComments();
    }

    private void bindComments() {
        if (isHot) {
            commentTypeView.setText("最 热 评 论");
        } else {
            commentTypeView.setText("最 新 评 论");
        }
        // A null or empty list leaves only the heading and the more button.
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                final Comment comment = comments.get(i);

                // Inflated with a null parent, so layout attributes on the row's root are ignored
                // and addView below gives it linearAdd's default params.
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, null);
                final SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.avatar);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView content = (TextView) view.findViewById(R.id.content);
                TextView publishTime = (TextView) view.findViewById(R.id.publish_time);
                final TextView diggnum = (TextView) view.findViewById(R.id.diggnum);
                final ImageView diggFlag = (ImageView) view.findViewById(R.id.digg_flag);
                ImageView receiveDigg = (ImageView) view.findViewById(R.id.receive_digg);
                LinearLayout floorView = (LinearLayout) view.findViewById(R.id.floor_view);
                TextView reply_content = (TextView) view.findViewById(R.id.reply_content);
                TextView floor = (TextView) view.findViewById(R.id.floor);
                LinearLayout layoutDigg = (LinearLayout) view.findViewById(R.id.digg_layout);

                // The reply, floor and receive-digg parts of the shared item layout are hidden, so
                // rows show only avatar, name, text, time and digg count.
                receiveDigg.setVisibility(GONE);
                floorView.setVisibility(GONE);
                floor.setVisibility(GONE);
                reply_content.setVisibility(GONE);
                // comment.user must be non-null, or this line throws.
                ImageLoader.loadImage(imageView, comment.user.avatar);
                name.setText(comment.user.name);
                content.setText(comment.content);
                publishTime.setText(comment.publish_time);
                // The count is the number followed by 赞; for example, digg 12 shows "12赞", and
                // toggleDigg and its failure path rewrite it in the same format.
                diggnum.setText(comment.digg + "赞");

                // The selected state of diggFlag is what toggleDigg reads later to decide whether
                // this comment is already digged.
                setDiggState(diggFlag, comment.isdigg);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Passes the click to VdsAgent before handling it, as each listener in
                        // this class does.
                        VdsAgent.onClick(this, v);
                        CommentActivity.launch(getContext(), postId);
                    }
                });

                // comment, diggFlag and diggnum are captured per row, so each listener updates
                // only its own model and views.
                layoutDigg.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        toggleDigg(diggFlag, comment, diggnum);
                    }
                });
                linearAdd.addView(view);
            }
        }

        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommentActivity.launch(getContext(), postId);
            }
        });
    }

    /**
     * Returns without a request if checkLogin fails or the flag is already selected, so a comment
     * can be digged only once from this view. Otherwise it applies the change right away: it marks
     * the comment digged, adds one to the count, selects the flag, swaps in the digg animation,
     * and then sends diggComment. On failure it shows the server message and reverses each of
     * those steps.
     */
    private void toggleDigg(final ImageView diggFlag, final Comment comment, final TextView diggnum) {
        if (!CommonUtils.checkLogin(getContext())) {
            return;
        }
        if (diggFlag.isSelected()) {
            return;
        }
        int flag = diggFlag.isSelected() ? DIGG_REMOVE : DIGG_ADD;
        comment.isdigg = true;
        comment.digg = comment.digg + 1;
        diggnum.setText(comment.digg + "赞");
        setDiggState(diggFlag, true);
        // Kept so the failure path can restore the drawable that was showing before the animation
        // replaced it.
        final Drawable previousDrawable = diggFlag.getDrawable();
        diggFlag.setImageDrawable(diggFlag.getResources().getDrawable(R.drawable.ic_comment_digg));
        // The cast needs ic_comment_digg to be an animation-list drawable; any other drawable type
        // throws ClassCastException.
        AnimationDrawable ani = (AnimationDrawable) diggFlag.getDrawable();
        if (ani != null && !ani.isRunning()) {
            ani.start();
        }
        // The callback runs later, and a second tap before it returns is already stopped by the
        // selected flag set above.
        ApiConfig.getApiService()
                .diggComment(comment.id, flag)
                .enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    // roll back the optimistic digg on failure
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(diggFlag.getContext(), msg);
                        // Subtracting one undoes the earlier increment; for example, a count that
                        // went from 12 to 13 on the tap returns to 12 here.
                        comment.digg = comment.digg - 1;
                        comment.isdigg = false;
                        diggnum.setText(comment.digg + "赞");
                        setDiggState(diggFlag, false);
                        diggFlag.setImageDrawable(previousDrawable);
                    }
                });
    }

    /**
     * The selected state serves as the digged flag and is the only state toggleDigg checks before
     * sending a request.
     */
    private void setDiggState(ImageView diggFlag, boolean flag) {
        diggFlag.setSelected(flag);
    }

    /**
     * Values sent as the flag argument of diggComment.
     */
    public static final int DIGG_ADD = 1;
    public static final int DIGG_REMOVE = 2;

}
