/*
 * Shows forum topics as rows holding their title, and turns a tap on a row into a choice. Binding
 * goes through the holder's onBind, which casts the item to TopicBBS and sets the title. A tap
 * shows the row's selected mark. It then either launches the topic screen or posts a
 * TopicSelectedEvent with the title and id, depending on whether the hosting ForumTopicActivity
 * has a from value. In both cases it finishes that activity.
 */
package com.zallemex.apps.juzi.biz.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallemex.apps.juzi.api.model.TopicBBS;
import com.zallemex.apps.juzi.event.TopicSelectedEvent;
import com.zallemex.apps.juzi.biz.bbs.BBSActivity;
import com.zallemex.apps.juzi.biz.bbs.ForumTopicActivity;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;

import de.greenrobot.event.EventBus;

public class ForumTopicChooseAdapter extends AbsRecyclerAdapter<TopicBBS> {

    public ForumTopicChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflater does not apply the layout attributes of the row's root
        // view.
        View view = View.inflate(parent.getContext(), R.layout.item_forum_topic, null);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JZViewHolder<TopicBBS> holder, int position) {
        holder.onBind(getItem(position));
    }


    class TopicViewHolder extends JZViewHolder {

        @BindView(R.id.topic)
        TextView topic;
        @BindView(R.id.topic_selected)
        ImageView topicSelected;

        @Override
        public void onBind(Object data) {
            bindTopic((TopicBBS) data);
        }

        TopicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTopic(TopicBBS t) {
            // The topic goes to super.onBind before the title is set; the click handler later
            // reads it back from the inherited data field.
            super.onBind(t);
            topic.setText(t.title);
        }


        @Override
        public void onNoDoubleCLick(View v) {
            super.onNoDoubleCLick(v);
            // The row's context must be a ForumTopicActivity, or the casts below fail with
            // ClassCastException.
            topicSelected.setVisibility(View.VISIBLE);
            // 没有来源时直接打开话题页，否则把选中的话题通过事件传回
            if (((ForumTopicActivity)itemView.getContext()).from == null) {
                BBSActivity.launch(itemView.getContext(), ((TopicBBS) data).id, ((TopicBBS) data).title);
            } else {
                EventBus.getDefault().post(new TopicSelectedEvent(((TopicBBS) data).title, ((TopicBBS) data).id));
            }
            ((ForumTopicActivity)itemView.getContext()).finish();
        }
    }
}
