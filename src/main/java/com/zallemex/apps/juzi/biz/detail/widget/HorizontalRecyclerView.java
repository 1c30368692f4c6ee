/*
 * Wraps a RecyclerView inflated from a layout and fixed to a horizontal LinearLayoutManager with
 * the overscroll glow turned off. Callers pass adapters through setAdapter, can fix the height
 * with setHeight and can reach the inner list through getRecyclerView.
 */
package com.zallemex.apps.juzi.biz.detail.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ViewUtil;

public class HorizontalRecyclerView extends LinearLayout {

    private RecyclerView recyclerView;

    public HorizontalRecyclerView(Context context) {
        super(context);
        initViews();
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recycleview, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    public void setAdapter(AbsRecyclerAdapter adapter) {
        if (recyclerView.getAdapter() != null) {
            // Passing true removes and recycles the old adapter's views instead of reusing them,
            // because the new adapter's view types may differ.
            recyclerView.swapAdapter(adapter, true);
        } else {
            recyclerView.setAdapter(adapter);
        }
        // Requests a full rebind of every item, even when the same adapter is set again.
        adapter.notifyDataSetChanged();
    }

    public void setHeight(int height) {
        // The width is always the full screen width; only the height is chosen by the caller.
        ViewUtil.setSize(recyclerView, ScreenUtil.getScreenWidth(getContext()), height);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
