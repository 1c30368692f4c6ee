/*
 * Lets an ItemTouchHelper reorder BBSAdapter rows by dragging up or down; swipes do nothing. Each
 * step of a drag asks the adapter to swap the two rows, and the dragged row is drawn at 70%
 * opacity until it is released.
 */
package com.zallemex.apps.juzi.biz.bbs.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.zallemex.apps.juzi.biz.bbs.adapter.BBSAdapter;

/**
 * 帖子内容的拖动排序: 上下拖动换位置, 不能滑动删除. 拖动由长按手动开始 (startDrag).
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final BBSAdapter adapter;

    public MyItemTouchCallback(BBSAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down are the drag directions; the 0 gives no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The adapter returns false for a row without a current position, which tells the helper
        // the move did not happen.
        return adapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start drags here, so the caller must call startDrag itself.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // 拖动中的条目半透明
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setAlpha(0.7f);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Holders are reused, so the opacity set during the drag must be restored here.
        viewHolder.itemView.setAlpha(1f);
    }
}
