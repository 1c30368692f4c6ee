/*
 * List adapter for chat rows that shows each message's avatar, name and text, styled by message
 * type. Rows are recycled through a holder kept in the view's tag. A tap on an avatar passes the
 * sender id stored on that view to the listener set by setAvatarClickListener.
 */
package com.zallemex.apps.juzi.biz.chatgroup;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.model.RcvMsg;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.base.adpter.BaseKeyAdapter;

public class ChatGroupAdapter extends BaseKeyAdapter<RcvMsg> {

    /**
     * Only TYPE_INFO is compared; every other type, including TYPE_CHAT, gets the chat style.
     */
    public static final int TYPE_INFO = 0;
    public static final int TYPE_CHAT = 1;
    private OnAvatarClickListener avatarListener;
    private String userId;

    public ChatGroupAdapter(Context context) {
        super(context);
        userId = User.getUserInfo(context).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final ChatItemHolder holder;
    	// A new row inflates the layout and stores its holder as the tag, while a recycled row
    	// reuses that holder. Every view is therefore set again below for each position.
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_chat_group, null);
    		holder = new ChatItemHolder(convertView);
    		convertView.setTag(holder);
    	} else {
    		holder = (ChatItemHolder) convertView.getTag();
    	}
        RcvMsg msg = getItem(position);
        // msg.user and msg.content must be non-null, and the avatar string is parsed as a URI.
        holder.avatar.setImageURI(Uri.parse(msg.user.avatar));
        holder.name.setText(msg.user.name);
        // Keeping the sender id on the view lets the click handler read the current row's id after
        // recycling.
        holder.avatar.setTag(msg.user.id);
        // Info rows get the info background with white text; all others get the white background
        // with dark text.
        if (msg.type == ChatGroupAdapter.TYPE_INFO) {
            holder.content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_chat_txt_info_bg));
            holder.content.setTextColor(Color.parseColor("#ffffff"));
            holder.content.setText(msg.content.text);
        } else {
            holder.content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_chat_txt_white_bg));
            holder.content.setText(msg.content.text);
            holder.content.setTextColor(Color.parseColor("#3e3e3e"));
        }

        // A new listener replaces the old one on each bind. The tap is reported to VdsAgent first,
        // and avatarListener is called only when both it and the tag are set.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (v.getTag() != null && avatarListener != null) {
                    avatarListener.clickAvatar(v.getTag().toString());
                }
            }
        });
        return convertView;
    }

    public void setAvatarClickListener(OnAvatarClickListener avatarClickListener) {
        this.avatarListener = avatarClickListener;
    }

    public interface OnAvatarClickListener {
        void clickAvatar(String id);
    }

    class ChatItemHolder extends JZViewHolder {
    	@BindView(R.id.avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;

        public ChatItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
