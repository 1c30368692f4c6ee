package com.zallemex.framework.base.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over an in-memory list of T. Subclasses write getView, using context and
 * inflater. The change methods do not notify; callers call notifyDataSetChanged.
 */
public abstract class BaseKeyAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    private final List<T> items = new ArrayList<>();

    public BaseKeyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the items with a copy of list; null clears them.
     */
    public void setData(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Appends one item.
     */
    public void addMessage(T item) {
        items.add(item);
    }

    /**
     * Appends the items of list; null adds nothing.
     */
    public void addMessages(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Removes the first item equal to item.
     */
    public boolean removeItem(Object item) {
        return items.remove(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
