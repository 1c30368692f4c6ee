package com.zallemex.apps.juzi.biz.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.biz.idol.adapter.holder.IdolViewHolder;
import com.zallemex.apps.juzi.biz.interact.model.Idol;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;

/**
 * The paged idol cards of MyIdolActivity.
 */
public class MyIdolAdapter extends AbsPagingRecyclerAdapter<Idol> {

    private RecyclerView.LayoutManager layoutManager;

    public MyIdolAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public JZViewHolder<Idol> onCreateVH(ViewGroup parent, int viewType) {
        return new IdolViewHolder(parent, layoutManager);
    }

    @Override
    public void onBindVH(JZViewHolder<Idol> holder, int pos) {
        holder.onBind(getItem(pos));
    }
}
