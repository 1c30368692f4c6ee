/*
 * A tag row shows "#" plus its name and is selected when showSubState is on and the tag counts as
 * subscribed: either its own issub is set, or an entry in the state list with the same id has
 * issub set. setTags only stores the state list and each bind scans it, so rows already on screen
 * change only when they are rebound. clear resets the items and the state list together.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallemex.apps.juzi.api.model.Tag;
import com.zallemex.apps.juzi.biz.tag.TagListActivity;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;

import java.util.ArrayList;

/**
 * Tags under an article. setData gives the article's tags; setTags gives the reader's tag states
 * from the live article info, so tags the reader subscribes show as selected when showSubState
 * is on. A tap opens the tag's article list.
 */
public class TagsAdapter extends AbsRecyclerAdapter<Tag> {

    private final boolean showSubState;
    private ArrayList<Tag> tagStates;

    public TagsAdapter(Context context, boolean showSubState) {
        super(context);
        this.showSubState = showSubState;
    }

    public void setTags(ArrayList<Tag> tags) {
        // Keeps the caller's list itself; nothing is redrawn here.
        this.tagStates = tags;
    }

    @Override
    public void clear() {
        super.clear();
        tagStates = null;
    }

    /**
     * For example, a tag with id 7 and issub false still counts as subscribed if the state list
     * holds an id-7 entry with issub true.
     */
    private boolean isSubscribed(Tag tag) {
        if (tag.issub) {
            return true;
        }
        if (tagStates != null) {
            for (Tag state : tagStates) {
                // Null entries in the state list are skipped.
                if (state != null && state.id == tag.id && state.issub) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public JZViewHolder<Tag> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row gets no layout params from the list.
        return new TagViewHolder(View.inflate(parent.getContext(), R.layout.item_article_tag, null));
    }

    @Override
    public void onBindViewHolder(JZViewHolder<Tag> holder, int position) {
        holder.onBind(getItem(position));
    }

    class TagViewHolder extends JZViewHolder<Tag> {
        TextView nameView;

        TagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tag_name);
        }

        @Override
        public void onBind(Tag tag) {
            super.onBind(tag);
            nameView.setText("#" + tag.name);
            nameView.setSelected(showSubState && isSubscribed(tag));
        }

        @Override
        public void onNoDoubleCLick(View v) {
            // data is null before the first bind. A type of 0 or less falls back to
            // TagListActivity.TYPE_TAG.
            if (data == null) {
                return;
            }
            // type 1 tag, 2 author, 3 category: the lists TagListActivity shows.
            TagListActivity.launch(v.getContext(), data.type > 0 ? data.type : TagListActivity.TYPE_TAG, data.id, data.name);
        }
    }
}
