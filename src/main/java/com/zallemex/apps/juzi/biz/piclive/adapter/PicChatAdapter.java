/*
 * Shows one live-comment row per PicChat. The holder fills the avatar and name from the comment's
 * user, then the time and content. A tap on the row posts a LiveCommentEvent carrying that
 * comment, so a listener elsewhere can open a reply to it.
 */
package com.zallemex.apps.juzi.biz.piclive.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.model.PicChat;
import com.zallemex.apps.juzi.event.LiveCommentEvent;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;

import de.greenrobot.event.EventBus;

/**
 * 图文直播评论条目; 点一条评论就回复它.
 */
public class PicChatAdapter extends AbsPagingRecyclerAdapter<PicChat> {

    public PicChatAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder<PicChat> onCreateVH(ViewGroup parent, int viewType) {
        return new ChatHolder(View.inflate(parent.getContext(), R.layout.item_piclive_chat, null));
    }

    @Override
    public void onBindVH(JZViewHolder<PicChat> holder, int pos) {
        holder.onBind(getItem(pos));
    }

    class ChatHolder extends JZViewHolder<PicChat> {
        SimpleDraweeView avatar;
        TextView name;
        TextView time;
        TextView content;

        ChatHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
        }

        @Override
        public void onBind(PicChat item) {
            super.onBind(item);
            // A comment with no user clears the avatar and the name, because a recycled holder
            // would otherwise keep the previous row's user.
            if (item.user != null) {
                ImageLoader.loadImage(avatar, item.user.avatar);
                name.setText(item.user.name);
            } else {
                avatar.setImageURI((Uri) null);
                name.setText("");
            }
            time.setText(item.ctime);
            content.setText(item.content);
        }

        @Override
        public void onNoDoubleCLick(View v) {
            // The event carries the holder's current data and a null second argument. The tap
            // arrives through the base holder's onNoDoubleCLick, not through a plain click
            // listener.
            EventBus.getDefault().post(new LiveCommentEvent(data, null));
        }
    }
}
