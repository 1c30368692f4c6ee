package com.zallemex.apps.juzi.biz.idol.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.biz.idol.adapter.holder.IdolViewHolder;
import com.zallemex.apps.juzi.biz.interact.model.Idol;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;

/**
 * The idol cards of the interact tab (no paging).
 */
public class IdolAdapter extends AbsRecyclerAdapter<Idol> {

    private LinearLayoutManager layoutManager;

    public IdolAdapter(Context context, LinearLayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public JZViewHolder<Idol> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IdolViewHolder(parent, layoutManager);
    }

    @Override
    public void onBindViewHolder(JZViewHolder<Idol> holder, int position) {
        holder.onBind(getItem(position));
    }
}
