/*
 * An adapter base that adds one footer row after the data rows whenever canLoadMore is true. The
 * footer is a PagingView created for view type LOAD_MORE_FOOTER. Its state lives in mState, which
 * setLoadMore, setLoadingMore and setLoadAll change before rebinding the last row. Subclasses
 * supply the data rows through onCreateVH and onBindVH.
 */
package com.zallemex.apps.juzi.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.recycler.PagingView;

public abstract class AbsListAdapter<T> extends AbsRecyclerAdapter<T> {

    /**
     * The footer's view type; data rows must not use this value, or onCreateViewHolder would build
     * footers for them.
     */
    public static final int LOAD_MORE_FOOTER = 999;

    private PagingView mLoadMoreLayout;
    private int mOrientation = PagingView.VERTICAL;

    /**
     * The footer state is applied on every bind, so it carries over when the footer view is
     * recycled or recreated.
     */
    private PagingView.LoadState mState = PagingView.LoadState.STATE_DEFAULT;

    public AbsListAdapter(Context context) {
        super(context);
    }

    public AbsListAdapter(Context context, int orientation) {
        super(context);
        this.mOrientation = orientation;
    }

    public boolean canLoadMore() {
        // 是否加载更多
        return true;
    }

    @Override
    public int getItemCount() {
        // Example: with 10 data items the count is 11, and position 10 is the footer.
        return canLoadMore() ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public T getItem(int position) {
        // The footer position has no data item, so null is returned instead of reading past the
        // list.
        return canLoadMore() && isLastItem(position) ? null : super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return canLoadMore() && isLastItem(position) ? LOAD_MORE_FOOTER : super.getItemViewType(position);
    }

    public boolean isLastItem(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public JZViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_FOOTER) {
            mLoadMoreLayout = new PagingView(parent.getContext(), mOrientation);
            return new LoadMoreViewHolder(mLoadMoreLayout);
        } else {
            return onCreateVH(parent, viewType);
        }
    }

    public abstract JZViewHolder<T> onCreateVH(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(JZViewHolder holder, int position) {
        // This uses the same footer test as getItemViewType, so a footer position always receives
        // a LoadMoreViewHolder here.
        if (getItemViewType(position) == LOAD_MORE_FOOTER) {
            ((LoadMoreViewHolder) holder).layout.setState(mState);
        } else {
            onBindVH(holder, position);
        }
    }

    public abstract void onBindVH(JZViewHolder<T> holder, int position);

    /**
     * Each setter stores the new state and rebinds the last position, which is the footer while
     * canLoadMore is true.
     */
    public void setLoadMore() {
        if(canLoadMore()) {
            mState = PagingView.LoadState.STATE_LOAD_MORE;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setLoadingMore() {
        if(canLoadMore()) {
            mState = PagingView.LoadState.STATE_LOADING;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setLoadAll() {
        if(canLoadMore()) {
            mState = PagingView.LoadState.STATE_LOAD_ALL;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public boolean isLoading() {
        return mState == PagingView.LoadState.STATE_LOADING;
    }

    private class LoadMoreViewHolder extends JZViewHolder {

        PagingView layout;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            layout = (PagingView) itemView;
        }
    }
}
