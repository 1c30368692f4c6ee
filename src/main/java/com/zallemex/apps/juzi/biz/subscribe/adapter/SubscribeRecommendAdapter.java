/*
 * Builds SubscribeHolder cells for content items, whose open step launches TagListActivity as a
 * tag list with the item's id and name. Unlike SubStarAdapter, it never sets toggleOnClick. A cell
 * tap therefore always opens (urlroute first), and only the button toggles.
 */
package com.zallemex.apps.juzi.biz.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.biz.tag.TagListActivity;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;

/**
 * A grid of subscribable content (tags, columns) with their subscribe buttons; an item opens its
 * article list.
 */
public class SubscribeRecommendAdapter extends AbsRecyclerAdapter<SubscribeManager> {

    public SubscribeRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder<SubscribeManager> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates a fresh anonymous holder per view, and toggleOnClick keeps its default of false.
        return new SubscribeHolder(View.inflate(parent.getContext(), R.layout.item_subscribe, null)) {
            @Override
            void open(SubscribeManager data) {
                TagListActivity.launch(itemView.getContext(), TagListActivity.TYPE_TAG, data.id, data.name);
            }
        };
    }

    @Override
    public void onBindViewHolder(JZViewHolder<SubscribeManager> holder, int position) {
        holder.onBind(getItem(position));
    }
}
