/*
 * Backs a fixed ten-row menu list. iconIds and titles are parallel arrays; getView fills each
 * row's icon, title and optional count badge, then sends taps by title through dispatchColumnClick
 * to a ColumnClickListener. getView reads the counts and the showArticle flag only while it draws
 * rows, and the setters never trigger a redraw, so callers must refresh the list to see a change.
 * detachListener drops the listener, after which taps do nothing.
 */
package com.zallemex.apps.juzi.biz.portrait.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juziexplore.R;

public class ProtraitViewAdapter extends BaseAdapter {

    /**
     * Same order as titles: the icon at index i belongs to the title at index i. getCount reads
     * only titles while getView indexes both arrays, so the two must stay the same length.
     */
    int[] iconIds = {R.drawable.integral_center_icon, R.drawable.integral_mall_icon, R.drawable.juzi_community_icon, R.drawable.my_message_icon, R.drawable.my_coll_icon
            , R.drawable.my_subscriptions_icon, R.drawable.invite_friends_icon, R.drawable.help_feedback_icon, R.drawable.set_icon, R.drawable.ic_chat_praise_style_1};
    /**
     * These strings double as keys: getView and dispatchColumnClick compare against them exactly,
     * so renaming an entry here means changing those comparisons too.
     */
    String[] titles = {"积分中心", "积分商城", "橘子社区", "我的消息", "我的收藏", "我的订阅", "邀请好友", "反馈帮助", "设置", "预览文章"};

    private Context context;
    private ColumnClickListener listener;
    /**
     * Badge counts for the "我的消息" and "橘子社区" rows; zero or a negative value hides the badge.
     */
    private int messageCount;
    private int communityCount;
    private boolean showArticle = false;

    public ProtraitViewAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setListener(ColumnClickListener listener) {
        this.listener = listener;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setCommunityCount(int communityCount) {
        this.communityCount = communityCount;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object, since the rows have no backing
        // model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        // Row recycling: a new row inflates the layout and stores its holder as the view's tag,
        // while a recycled row reuses that holder. Every field below is therefore reset on each
        // call, or a recycled row would show state left over from another title.
        ViewHolder holder = null;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_protrait_view_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final String title = titles[i];
        holder.myCloumeTitle.setText(title);
        if (title.equals("橘子社区")) {
            if (communityCount > 0) {
                // Caps the badge text, e.g. a count of 5 shows "5" and 120 shows "99+".
                holder.myCloumePoint.setText(communityCount > 99 ? "99+" : ("" + communityCount));
                holder.myCloumePoint.setVisibility(View.VISIBLE);
            } else {
                holder.myCloumePoint.setVisibility(View.GONE);
            }
        } else if (title.equals("我的消息")) {
            if (messageCount > 0) {
                holder.myCloumePoint.setText(messageCount > 99 ? "99+" : ("" + messageCount));
                holder.myCloumePoint.setVisibility(View.VISIBLE);
            } else {
                holder.myCloumePoint.setVisibility(View.GONE);
            }
        } else {
            holder.myCloumePoint.setVisibility(View.GONE);
        }
        holder.myColumImg.setImageResource(iconIds[i]);

        // A fresh listener is attached on every bind, so a recycled view dispatches the title it
        // currently shows, not the one it was first created for.
        holder.protraitMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dispatchColumnClick(title);
            }
        });
        // Only this entry is shown or hidden by showArticle. Every other title resets the layout
        // to visible.
        if (title.equals("预览文章")) {
            if (showArticle) {

                holder.protraitMainLayout.setVisibility(View.VISIBLE);
            } else {
                holder.protraitMainLayout.setVisibility(View.GONE);
            }
        } else {
            holder.protraitMainLayout.setVisibility(View.VISIBLE);
        }
        return v;
    }

    public void setShowArticle(boolean show) {
        this.showArticle = show;
    }


    public class ViewHolder {
        @BindView(R.id.my_column_txt)
        TextView myCloumeTitle;
        @BindView(R.id.my_column_img)
        ImageView myColumImg;
        @BindView(R.id.my_column_point)
        TextView myCloumePoint;
        @BindView(R.id.protrait_item_main)
        RelativeLayout protraitMainLayout;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Maps a tapped title to one listener method; an unknown title or a null listener does
     * nothing.
     */
    private void dispatchColumnClick(String type) {

        if (type.equals("积分中心")) {
            if (listener != null) {
                listener.toIntegralCenter();
            }
        } else if (type.equals("积分商城")) {
            if (listener != null) {
                listener.toIntegralMall();
            }

        } else if (type.equals("橘子社区")) {
            if (listener != null) {
                listener.toJuziCommunity();
            }

        } else if (type.equals("我的消息")) {
            if (listener != null) {
                listener.toMyMessage();
            }

        } else if (type.equals("我的收藏")) {
            if (listener != null) {
                listener.toMyColl();
            }

        } else if (type.equals("我的订阅")) {
            if (listener != null) {
                listener.toMySubscription();
            }

        } else if (type.equals("邀请好友")) {
            if (listener != null) {
                listener.toInviteFriends();
            }

        } else if (type.equals("反馈帮助")) {
            if (listener != null) {
                listener.toHelpFeedBack();
            }

        } else if (type.equals("设置")) {
            if (listener != null) {
                listener.toSet();
            }

        } else if (type.equals("预览文章")) {
            if (listener != null) {
                listener.toAriticle();
            }
        }
    }

    /**
     * Leaves the adapter holding no reference to the listener's owner once that owner goes away.
     */
    public void detachListener() {
        this.listener = null;
    }

    public interface ColumnClickListener {
        void toIntegralCenter();

        void toIntegralMall();

        void toJuziCommunity();

        void toMyMessage();

        void toMyColl();

        void toMySubscription();

        void toInviteFriends();

        void toHelpFeedBack();

        void toSet();

        void toAriticle();
    }

}
