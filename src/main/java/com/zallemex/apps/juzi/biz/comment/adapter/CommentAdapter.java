/*
 * Feeds a list of Comment rows that mixes section header rows with comment rows. setHotData builds
 * the header rows as Comment objects with id -1; getItemViewType maps these to HEADER, so
 * onCreateVH and onBindVH use SectionViewHolder for them and CommentViewHolder for every other
 * row. The adapter's type, fixed at construction, switches how comment rows are laid out: a floor
 * number in place of the source line, and reply text in place of plain text. Clicks on a row or on
 * a nested floor reply go to OnItemClickListener. The like button updates the row at once and then
 * sends the like to the API.
 */
package com.zallemex.apps.juzi.biz.comment.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.detail.unit.HotCommentView;
import com.zallemex.apps.juzi.biz.gif.GIFDetailActivity;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.widget.FloorLayout;
import com.zallemex.apps.juzi.widget.MoreBarrageLayout;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

import java.util.List;

public class CommentAdapter extends AbsListAdapter<Comment> {


    /**
     * Both the row and floor click handlers check this for null, so clicks report nothing until
     * setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;


    /**
     * These values serve both as the adapter's layout mode and as Comment.type values; on header
     * rows, TYPE_USER marks the hot section and TYPE_REPLY the newest section. HEADER is only a
     * view type and stays outside 0..2.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_FLOOR = 2;
    public static final int HEADER = 10;

    /**
     * Layout mode given at construction; comment rows compare it against TYPE_FLOOR and
     * TYPE_REPLY, not against item.type.
     */
    private int type;

    public CommentAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * When hotData has items, a hot-section header (type TYPE_USER) and then the hot comments go
     * to setData before the newest-section header; for null or empty hotData, only the
     * newest-section header (type TYPE_REPLY) is passed. Example: three hot comments give the call
     * order header, list of three, header.
     */
    public void setHotData(List<Comment> hotData) {
        if (hotData != null && !hotData.isEmpty()) {
            Comment section = new Comment();
            section.id = -1;
            section.type = TYPE_USER;
            setData(section);

            setData(hotData);
            notifyDataSetChanged();
        }
        Comment newS = new Comment();
        newS.id = -1;
        newS.type = TYPE_REPLY;
        setData(newS);

        notifyItemChanged(2);
    }

    @Override
    public int getItemViewType(int position) {
        Comment item = getItem(position);
        // an id of -1 marks a section header row
        if (item != null && item.id == -1)
            return HEADER;
        // Non-header rows, null items included, use the base adapter's view type.
        return super.getItemViewType(position);
    }

    @Override
    public Comment getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public JZViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Only HEADER gets the section layout; every other view type gets a comment row.
        if (viewType == HEADER)
            return new SectionViewHolder(View.inflate(parent.getContext(), R.layout.section_comment, null));
        else
            return new CommentViewHolder(View.inflate(parent.getContext(), R.layout.item_comment, null));
    }

    @Override
    public void onBindVH(JZViewHolder holder, int position) {
        int type = getItemViewType(position);
        Comment item = getItem(position);
        // Both checks guard the cast. The header label comes from the item's type: TYPE_USER shows
        // the hottest-comments title, and any other value shows the newest-comments title.
        if (type == HEADER && holder instanceof SectionViewHolder) {
            SectionViewHolder sHolder = (SectionViewHolder) holder;
            if (item.type == TYPE_USER) {
                sHolder.typeView.setText("最 热 评 论");
            } else
                sHolder.typeView.setText("最 新 评 论");
            return;
        }
        // Every non-header row is treated as a CommentViewHolder, which matches what onCreateVH
        // creates.
        CommentViewHolder Vh = (CommentViewHolder) holder;
        Vh.bindData(item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Header row with just the title text; the generated binding fills typeView during
     * construction.
     */
    public class SectionViewHolder extends JZViewHolder<String> implements View.OnClickListener {
        @BindView(R.id.comment_type)
        TextView typeView;

        SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Comment row; the click handlers read the current Comment back through the inherited data
     * field, so they act on whatever item the holder shows now.
     */
    class CommentViewHolder extends JZViewHolder implements View.OnClickListener {
        @BindView(R.id.avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.publish_time)
        TextView pubTime;
        @BindView(R.id.diggnum)
        TextView diggnum;
        @BindView(R.id.digg_flag)
        ImageView diggFlag;
        @BindView(R.id.digg_layout)
        View diggLayout;
        @BindView(R.id.reply_content)
        TextView replyContent;
        @BindView(R.id.src)
        TextView src;
        @BindView(R.id.src_ll)
        View srcLayout;
        @BindView(R.id.floor_view)
        LinearLayout floorview;
        @BindView(R.id.iv_article_head)
        SimpleDraweeView articleHead;
        @BindView(R.id.receive_digg)
        ImageView receiveDigg;
        @BindView(R.id.floor)
        TextView floorView;
        @BindView(R.id.digg_content)
        TextView diggContent;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Rows whose own type is 2 (like notifications) and rows without a user are not clickable.
         * aid stays 0 when the comment has no article.
         */
        @Override
        public void onNoDoubleCLick(View v) {
            if (data != null && onItemClickListener != null && ((Comment) data).type != TYPE_FLOOR && ((Comment) data).user != null) {
                int aid = 0;
                // The try block only guards reading the article id; if it throws, aid stays 0 and
                // the click is still reported.
                try {
                    if (((Comment) data).article != null)
                        aid = ((Comment) data).article.id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reports the article id, comment id, author name and author id, in that order.
                onItemClickListener.onItemClick(aid, ((Comment) data).id, ((Comment) data).user.name, ((Comment) data).user.id);
            }
        }


        /**
         * Holders are recycled, so the visibility of the floor number, source line, article image,
         * like views and nested floor list is set again on every bind.
         */
        public void bindData(Comment item) {
            // Calls the base onBind directly, because this class's onBind would loop back into
            // bindData.
            super.onBind(item);

            if (CommentAdapter.TYPE_FLOOR == type) {
                srcLayout.setVisibility(View.GONE);
                floorView.setVisibility(View.VISIBLE);
            } else {
                floorView.setVisibility(View.GONE);
                srcLayout.setVisibility(View.VISIBLE);
            }
            // Set even when hidden; for example, floor_num 3 shows "3F".
            floorView.setText(item.floor_num + "F");
            articleHead.setVisibility(View.GONE);
            if (item.article != null) {
                src.setText("原文:  " + item.article.title);
                if (item.article.pic != null) {
                    articleHead.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(articleHead, item.article.pic);
                }
            } else {
                src.setText("");
            }
            if (item.user != null) {
                name.setText(item.user.name);
                avatar.setImageURI(Uri.parse(item.user.avatar));
            }

            pubTime.setText(item.publish_time);
            if (CommentAdapter.TYPE_REPLY == type) {
                content.setVisibility(View.GONE);
                replyContent.setVisibility(View.VISIBLE);
                replyContent.setText(item.content);
            } else {
                content.setVisibility(View.VISIBLE);
                replyContent.setVisibility(View.GONE);
                content.setText(item.content);
            }
            // The count is followed by the like character, so 12 likes shows as "12赞".
            diggnum.setText(item.digg + "赞");

            // Restores the selector image, which replaces any like animation left over from a
            // previous item.
            updateDiggState(item.isdigg);

            // The nested floor list is rebuilt from scratch on every bind.
            floorview.removeAllViews();
            floorview.setVisibility(View.GONE);


            diggContent.setVisibility(View.GONE);
            receiveDigg.setVisibility(View.GONE);

            // Type 2 rows are like notices: the liked text appears in diggContent, and the like
            // button and reply text are hidden.
            if (item.type == 2) {
                diggContent.setVisibility(View.VISIBLE);
                diggContent.setText("赞了你的评论：" + item.content);
                replyContent.setVisibility(View.GONE);
                diggLayout.setVisibility(View.GONE);
            } else {
                receiveDigg.setVisibility(View.GONE);
                diggLayout.setVisibility(View.VISIBLE);
                if (item.floor != null && item.floor.size() > 0) {
                    floorview.setVisibility(View.VISIBLE);
                    for (int i = 0; i < item.floor.size(); i++) {
                        FloorLayout floorLayout = new FloorLayout(itemView.getContext());
                        final Comment floorComment = item.floor.get(i);
                        // Floors are numbered in reverse: with three floors, the first gets 3 and
                        // the last gets 1.
                        floorComment.num = item.floor.size() - i;

                        floorLayout.setData(floorComment);

                        floorview.addView(floorLayout);
                        // Only the last floor hides its divider and its separator; every other
                        // floor shows the separator.
                        if (i == item.floor.size() - 1) {
                            floorLayout.setDividerVisiable(false);
                        }
                        if (i == item.floor.size() - 1) {
                            floorLayout.setSeperateViewVisible(false);
                        } else {
                            floorLayout.setSeperateViewVisible(true);
                        }
                        floorLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // A floor reply written by the logged-in user (same id as the
                                // stored uid) is not reported. aid comes from the outer comment's
                                // article, or is 0 if it has none.
                                String uid = AppPreferences.getUid(itemView.getContext());
                                int aid = 0;
                                if(((Comment) data).article != null) aid = ((Comment) data).article.id;

                                if (onItemClickListener != null && floorComment.user != null && !TextUtils.equals(uid, floorComment.user.id))
                                    onItemClickListener.onItemClick(aid, floorComment.id, floorComment.user.name, floorComment.user.id);
                            }
                        });
                    }
                    // More than six floors are collapsed. A MoreBarrageLayout goes in at child
                    // index 4, after the first four floors, and children from index 5 up to, but
                    // not including, the last child are hidden. Example with 8 floors: there are 9
                    // children, and indices 5 to 7 are hidden, which leaves floors 1 to 4, the
                    // more row and floor 8 visible.
                    if (item.floor.size() > 6) {
                        MoreBarrageLayout moreBarrageLayout = new MoreBarrageLayout(itemView.getContext());
                        floorview.addView(moreBarrageLayout, 4);
                        moreBarrageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Removing the more row and showing every child expands the whole
                                // list; the next bind collapses it again.
                                floorview.removeViewAt(4);
                                for (int i = 0; i < floorview.getChildCount(); i++) {
                                    floorview.getChildAt(i).setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        for (int i = 5; i < floorview.getChildCount() - 1; i++) {
                            floorview.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        @OnClick(R.id.digg_layout)
        void onDigg() {
            Context context = itemView.getContext();
            // Acts only for a logged-in user on a row not yet liked, so the state computed next is
            // always DIGG_ADD.
            if (CommonUtils.checkLogin(context) && !diggFlag.isSelected()) {
                int state = diggFlag.isSelected() ? HotCommentView.DIGG_REMOVE : HotCommentView.DIGG_ADD;

                updateDiggState(true);
                // Swaps in the animated drawable and starts it; the cast requires ic_comment_digg
                // to be an AnimationDrawable.
                diggFlag.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_comment_digg));
                AnimationDrawable animationDrawable = (AnimationDrawable) diggFlag.getDrawable();
                if (animationDrawable != null && !animationDrawable.isRunning()) {
                    animationDrawable.start();
                }

                ((Comment) data).digg += 1;
                ((Comment) data).isdigg = true;
                diggnum.setText(((Comment) data).digg + "赞");

                // onSuccess does nothing, because the row already shows the liked state.
                ApiConfig.getApiService().diggComment(((Comment) data).id, state).enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Shows the server message, then undoes the optimistic increment and
                        // clears the liked flag.
                        ToastUtil.show(itemView.getContext(), msg);
                        ((Comment) data).digg -= 1;
                        ((Comment) data).isdigg = false;
                        diggnum.setText(((Comment) data).digg + "赞");
                        updateDiggState(false);
                    }
                });
            }
        }

        /**
         * Puts back the selector image, which replaces any running animation; the selected state
         * then picks the liked or unliked look.
         */
        private void updateDiggState(boolean flag) {
            diggFlag.setImageResource(R.drawable.ic_comment_digg_selector);
            diggFlag.setSelected(flag);
        }

        @Override
        public void onBind(Object data) {
            // Entry point used by the base holder; bindData does the work.
            bindData((Comment) data);
        }

        @OnClick(R.id.src_ll)
        void onSrc() {
            // Ignores rapid repeat taps, unbound holders and comments without an article. An
            // article of type 1 opens the GIF detail screen; otherwise a non-empty urlroute is
            // opened as a URL, and failing that, the article detail screen.
            if (CommonUtils.isFastClick() || data == null || ((Comment) data).article == null) return;
            if (((Comment) data).article.type == 1) {
                GIFDetailActivity.launch(itemView.getContext(), ((Comment) data).article.id);
                return;
            }
            if (!TextUtils.isEmpty(((Comment) data).urlroute))
                CommonUtils.openUrl(itemView.getContext(), ((Comment) data).urlroute);
            else {
                DetailActivity.launch(itemView.getContext(), ((Comment) data).article.id);
            }
        }
    }


    public interface OnItemClickListener {
        /**
         * Receives the reply target: article id (0 when unknown), comment id, and that comment
         * author's name and id.
         */
        void onItemClick(int aid, int cid, String ruName, String runId);
    }
}
