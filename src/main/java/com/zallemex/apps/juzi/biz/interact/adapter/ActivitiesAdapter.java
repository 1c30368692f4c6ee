/*
 * Paging list adapter for Activity items whose view type cycles through three values by position,
 * with a separate value for the last item. Every type gets the same ActivitiesViewHolder, which
 * reads the type to choose its aspect ratio and padding.
 */
package com.zallemex.apps.juzi.biz.interact.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.biz.interact.adapter.holder.ActivitiesViewHolder;
import com.zallemex.apps.juzi.biz.interact.model.Activity;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;

public class ActivitiesAdapter extends AbsPagingRecyclerAdapter<Activity> {

    public ActivitiesAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder<Activity> onCreateVH(ViewGroup parent, int viewType) {
        return new ActivitiesViewHolder(getContext());
    }

    @Override
    public int getItemViewType(int position) {
        // The last-item check takes priority over the cycle. For example, positions 3, 4 and 5
        // give types 0, 1 and 2 unless one of them is the last item.
        if (isLastItem(position)) {
            return 999;
        }
        if (position % 3 == 0) {
            return 0;
        } else if (position % 3 == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindVH(JZViewHolder<Activity> holder, int position) {
        holder.onBind(this.getItem(position));
    }
}
