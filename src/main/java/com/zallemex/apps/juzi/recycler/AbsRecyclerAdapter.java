/*
 * Holds the rows of a RecyclerView adapter in a LinkedList and offers adding at either end,
 * removing and clearing. None of these methods notifies the RecyclerView, so callers must send the
 * matching notify call after each change.
 */
package com.zallemex.apps.juzi.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * 通用的添加了JZViewHolder的adapter
 * <p>
 * 调用者需要实现的就是要继承本adapter类，然后实现自己的viewholder
 *
 * <p>Warning:
 * 泛型类的子类如果没有明确地规定泛型是什么类的话，在进行强制转换的时候会有问题，请注意
 */
public abstract class AbsRecyclerAdapter<T> extends RecyclerView.Adapter<JZViewHolder<T>> {

    private LinkedList<T> mListItems = new LinkedList<T>();
    private Context context;


    public AbsRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

    public T getItem(int i) {
        return mListItems.get(i);
    }

    public List<T> getList() {
        return mListItems;
    }

    public boolean isEmpty() {
        return mListItems.isEmpty();
    }

    public void clear() {
        mListItems.clear();
    }


    /**
     * This appends rather than replaces, and null adds nothing.
     */
    public void setData(List<T> data) {
        if (data != null) {

            mListItems.addAll(data);
        }
    }

    public void setData(T data) {
        if (data != null) {

            mListItems.add(data);
        }
    }

    public T removeItem(int location) {
        return mListItems.remove(location);
    }

    public void setDataFirst(T data) {
        if (data != null) {
            mListItems.addFirst(data);
        }
    }

    /**
     * Null is never searched for and yields false.
     */
    public boolean removeItem(T data) {
        return data != null ? mListItems.remove(data) : false;
    }

    /**
     * Walking the list backwards keeps its order: adding [a, b, c] in front of [x] gives [a, b, c,
     * x].
     */
    public void setDataFirst(List<T> data) {
        if (data != null) {
            // 将所有数据逆向添加到首位（为了顺序统一）
            for (int i = data.size() - 1; i >= 0; i--) {
                T item = data.get(i);
                mListItems.addFirst(item);
            }
        }
    }

    public Context getContext() {
        return context;
    }

}
