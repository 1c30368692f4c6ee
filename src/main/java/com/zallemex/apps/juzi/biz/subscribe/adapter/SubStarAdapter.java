/*
 * Builds SubscribeHolder cells for stars, whose open step launches StarDetailActivity with the
 * star id. The adapter's toggle flag is copied into each holder as it is created.
 */
package com.zallemex.apps.juzi.biz.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.biz.stars.StarDetailActivity;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;

/**
 * A grid of stars with their subscribe buttons; a star opens its profile.
 */
public class SubStarAdapter extends AbsRecyclerAdapter<SubscribeManager> {

    private boolean toggleOnClick;

    public SubStarAdapter(Context context) {
        super(context);
    }

    /**
     * When set, a tap on a star subscribes or unsubscribes instead of opening it.
     */
    public void setToggleOnClick(boolean toggleOnClick) {
        // The flag is copied into a holder only in onCreateViewHolder, so only holders created
        // after this call see the new value. MoreFragment sets it right after constructing the
        // adapter.
        this.toggleOnClick = toggleOnClick;
    }

    @Override
    public JZViewHolder<SubscribeManager> onCreateViewHolder(ViewGroup parent, int viewType) {
        SubscribeHolder holder = new SubscribeHolder(View.inflate(parent.getContext(), R.layout.item_subscribe, null)) {
            @Override
            void open(SubscribeManager data) {
                StarDetailActivity.launch(itemView.getContext(), data.id);
            }
        };
        holder.toggleOnClick = toggleOnClick;
        return holder;
    }

    @Override
    public void onBindViewHolder(JZViewHolder<SubscribeManager> holder, int position) {
        // Binding goes straight to the holder, which loads the picture, the name and the button
        // state.
        holder.onBind(getItem(position));
    }
}
