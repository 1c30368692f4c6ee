package com.zallemex.apps.juzi.biz.interact.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.biz.interact.adapter.holder.StarViewHolder;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;

/**
 * Hot-star grid of the interact tab: one StarViewHolder (avatar, name, subscribe tick) per star.
 */
public class StartAdapter extends AbsRecyclerAdapter<SubscribeManager> {

    public StartAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder<SubscribeManager> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(JZViewHolder<SubscribeManager> holder, int position) {
        holder.onBind(getItem(position));
    }
}
