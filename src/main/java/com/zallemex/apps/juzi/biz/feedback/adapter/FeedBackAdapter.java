/*
 * Shows a feedback conversation as a RecyclerView list with three row styles. getItemViewType maps
 * each FeedMsg.type to a style, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then passes the message to that holder's onBind. Right rows can show either
 * text or a picture, while left and system rows show text only.
 */
package com.zallemex.apps.juzi.biz.feedback.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.model.FeedMsg;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.biz.photo.PhotoViewActivity;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;

public class FeedBackAdapter extends AbsRecyclerAdapter<FeedMsg> {

    /**
     * These constants equal the FeedMsg.type values they stand for: 0 right, 1 left, 2 system.
     */
    private static final int TYPE_RIGHT_MSG = 0;
    private static final int TYPE_LEFT_MSG = 1;
    private static final int TYPE_SYS_MSG = 2;

    public FeedBackAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LEFT_MSG) {
            return new LeftMsgHolder(View.inflate(parent.getContext(), R.layout.item_feedback_msg_left, null));
        } else if (viewType == TYPE_SYS_MSG) {
            return new SysTipHolder(View.inflate(parent.getContext(), R.layout.item_feedback_sysmsg, null));
        } else {
            return new RightMsgHolder(View.inflate(parent.getContext(), R.layout.item_feedback_msg_right, null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        FeedMsg feedMsg = getItem(position);
        if (feedMsg != null) {
            if (feedMsg.type == 0) {
                return TYPE_RIGHT_MSG;
            } else if (feedMsg.type == 1) {
                return TYPE_LEFT_MSG;
            } else if (feedMsg.type == 2) {
                return TYPE_SYS_MSG;
            }
        }
        // A null item or a type outside 0 to 2 falls back to the base adapter's view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(JZViewHolder holder, int position) {
        FeedMsg feedMsg = getItem(position);
        if (feedMsg != null) {
            // The holder's class decides which onBind runs, so the row layout and its binding
            // logic always match.
            if (holder instanceof LeftMsgHolder) {
                ((LeftMsgHolder) holder).onBind(feedMsg);
            } else if (holder instanceof RightMsgHolder) {
                ((RightMsgHolder) holder).onBind(feedMsg);
            } else if (holder instanceof SysTipHolder) {
                ((SysTipHolder) holder).onBind(feedMsg);
            }
        }
    }

    public class SysTipHolder extends JZViewHolder<FeedMsg> {

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.tip_msg)
        TextView tipMsg;

        public SysTipHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(FeedMsg feedMsg) {
            super.onBind(feedMsg);
            // The date and the tip text are set. ctime is passed straight to setText here, unlike
            // the other holders.
            date.setText(feedMsg.ctime);
            tipMsg.setText(feedMsg.message);
        }
    }

    public class RightMsgHolder extends JZViewHolder<FeedMsg> {

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.avatar)
        SimpleDraweeView avatar;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.image)
        SimpleDraweeView image;

        public RightMsgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(final FeedMsg feedMsg) {
            super.onBind(feedMsg);
            // Appending "" turns ctime into a String, so the CharSequence setText overload is
            // used.
            date.setText(feedMsg.ctime + "");
            // The avatar comes from the locally stored User rather than from feedMsg. Every
            // right-side row therefore shows the same picture.
            User userInfo = User.getUserInfo(itemView.getContext());
            avatar.setImageURI(Uri.parse(userInfo.avatar));
            content.setText(feedMsg.message);
            // A row is text-only only when both pic and localpic are null or empty. Otherwise the
            // text is hidden and the image is shown.
            if (TextUtils.isEmpty(feedMsg.pic) && TextUtils.isEmpty(feedMsg.localpic)) {
                content.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                if (feedMsg.localpic != null) {
                    Uri uri = Uri.parse("file://" + feedMsg.localpic);
                    image.setImageURI(uri);
                } else if (feedMsg.pic != null) {
                    image.setImageURI(Uri.parse(feedMsg.pic));
                }
                // Only a remote pic opens the full-screen viewer, and the image view is passed
                // along with the URL.
                if (feedMsg.pic != null) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            PhotoViewActivity.launch(itemView.getContext(), feedMsg.pic, image);
                        }
                    });
                } else {
                    // The listener is cleared because holders are reused. Without this, a row with
                    // no remote pic would keep an earlier row's click target.
                    image.setOnClickListener(null);
                }
            }
        }
    }

    public class LeftMsgHolder extends JZViewHolder<FeedMsg> {

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.avatar)
        SimpleDraweeView avatar;

        @BindView(R.id.content)
        TextView content;

        public LeftMsgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(FeedMsg feedMsg) {
            super.onBind(feedMsg);
            // Only the date and the text are filled in here.
            date.setText(feedMsg.ctime + "");
            content.setText(feedMsg.message);
        }
    }
}
