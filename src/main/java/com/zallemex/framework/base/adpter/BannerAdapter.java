package com.zallemex.framework.base.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An endless banner pager adapter. With two or more items the pager has Integer.MAX_VALUE pages
 * and page p shows item p % getRealChildCount(), so callers start at a large page to swipe both
 * ways. With one item there is one page. Each page is built by createItemView.
 */
public abstract class BannerAdapter<T> extends PagerAdapter {

    protected Context context;
    private final List<T> items = new ArrayList<>();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the items with a copy of list (null clears them) and notifies the pager.
     */
    public void setData(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The number of items, as opposed to pages.
     */
    public int getRealChildCount() {
        return items.size();
    }

    public abstract View createItemView(Context context, T data, int position);

    @Override
    public int getCount() {
        int count = items.size();
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % items.size();
        View view = createItemView(container.getContext(), items.get(index), index);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
