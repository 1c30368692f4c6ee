/*
 * Extends the item adapter with one extra footer row, always at the last position, whose
 * PagingView shows the paging state held in mState. Subclasses create and bind the ordinary rows
 * through onCreateVH and onBindVH, while the footer is created and bound here. The paging fragment
 * calls the state setters around each page request, and each setter rebinds only the footer.
 */
package com.zallemex.apps.juzi.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>
 * 所有recyclerview点击加载更多的都继承于这个adapter
 * 已封装好大部分逻辑,使用者需要实现自己的onCreateVH和onBindVH就好了
 */
public abstract class AbsPagingRecyclerAdapter<T> extends AbsRecyclerAdapter<T> {

    /**
     * 这个是用来标识加载更多的布局的view type，子类需要使用的view type应避免
     */
    public static final int LOAD_MORE_FOOTER = 999;
    private PagingView mLoadMoreLayout;
    /**
     * 布局的方式是水平还是竖直滚动,默认竖直滚动
     */
    private int mOrientation = LinearLayoutManager.VERTICAL;
    /**
     * The state is kept here rather than in the view, so a recycled or recreated footer is bound
     * to the current state.
     */
    private PagingView.LoadState mState = PagingView.LoadState.STATE_DEFAULT;

    public AbsPagingRecyclerAdapter(Context context) {
        super(context);
    }

    public AbsPagingRecyclerAdapter(Context context, int orientation) {
        super(context);
        this.mOrientation = orientation;
    }

    /**
     * This is one more than the number of items: with 20 items the count is 21 and position 20 is
     * the footer, and an empty list still shows the footer at position 0.
     */
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    /**
     * The footer has no item, so its position yields null instead of reaching past the end of the
     * list.
     */
    public T getItem(int i) {
        return isLastItem(i) ? null : super.getItem(i);
    }

    public int getItemViewType(int position) {
        return isLastItem(position) ? LOAD_MORE_FOOTER : super.getItemViewType(position);
    }

    public boolean isLastItem(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public JZViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_FOOTER) {
            // Only the most recently created footer view is kept in this field.
            mLoadMoreLayout = new PagingView(parent.getContext(), mOrientation);
            return new LoadMoreViewHolder(mLoadMoreLayout);
        }
        return onCreateVH(parent, viewType);
    }

    @Override
    public void onBindViewHolder(JZViewHolder holder, int position) {
        if (!isLastItem(position)) {
            onBindVH(holder, position);
        } else {
            //最后一个item,设置自定义view的state
            LoadMoreViewHolder temp = (LoadMoreViewHolder) holder;
            temp.view.setState(mState);
        }

    }

    /**
     * Each setter stores the state first and then asks for the footer position to be rebound, so
     * onBindViewHolder applies the new state.
     */
    public void setLoadMore() {
        this.mState = PagingView.LoadState.STATE_LOAD_MORE;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setLoadingMore() {
        this.mState = PagingView.LoadState.STATE_LOADING;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setLoadAll() {
        this.mState = PagingView.LoadState.STATE_LOAD_ALL;
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean isLoading() {
        return this.mState == PagingView.LoadState.STATE_LOADING;
    }


    class LoadMoreViewHolder extends JZViewHolder {
        PagingView view;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.view = (PagingView) itemView;
        }
    }

    /**
     * 子类实现这个方法用来创建viewholder，不用去闹elseif了
     */
    public abstract JZViewHolder<T> onCreateVH(ViewGroup parent, int viewType);

    /**
     * 子类实现这个方法，用来处理正常的viewholder的绑定
     */
    public abstract void onBindVH(JZViewHolder<T> holder, int pos);
}
