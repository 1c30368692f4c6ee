/*
 * Adapter for a list of search-completion keys. getView inflates a row once, keeps its holder in
 * the view's tag, and reuses both when the list recycles the row before binding the key at that
 * position. Tapping a row reports its key to the listener given to setListener; with no listener
 * set, the tap does nothing.
 */
package com.zallemex.apps.juzi.biz.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallemex.apps.juzi.biz.search.model.SearchPromptData;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.base.adpter.BaseKeyAdapter;

public class SearchCompletionAdapter extends BaseKeyAdapter<SearchPromptData.Key> {

    public SearchCompletionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchCompletionViewHolder holder = null;
        // A null view means there is no row to recycle, so a new one is inflated and its holder is
        // stored in the tag for later reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.item_completion_key, null);
            holder = new SearchCompletionViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SearchCompletionViewHolder) view.getTag();
        }
        holder.bindKey(getItem(i));
        return view;
    }

    /**
     * 监听关键词选择
     */

    OnKeySelectListener listener;

    public void setListener(OnKeySelectListener listener) {
        this.listener = listener;
    }

    public interface OnKeySelectListener {
        void onKeySelected(SearchPromptData.Key keyword);
    }

    class SearchCompletionViewHolder extends JZViewHolder {

        @BindView(R.id.key)
        TextView key;

        public SearchCompletionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(Object o) {
            bindKey((SearchPromptData.Key) o);
        }

        /**
         * The key also goes to the base onBind, and the tap handler below casts the holder's data
         * field, not this argument, to a key.
         */
        public void bindKey(SearchPromptData.Key keyword) {
            super.onBind(keyword);
            key.setText(keyword.item);
        }

        @Override
        public void onNoDoubleCLick(View v) {
            super.onNoDoubleCLick(v);
            // The null check lets rows be tapped before any listener has been set.
            if(listener != null) listener.onKeySelected((SearchPromptData.Key) data);
        }
    }


}
