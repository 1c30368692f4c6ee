/*
 * Adapter for saved search keywords, with rows inflated once and recycled through the view tag,
 * each showing one keyword. Tapping a row reports the keyword through onHistorySelected. Tapping
 * its delete view removes the keyword from the adapter and from SearchHistoryStore, refreshes the
 * list and then reports it through onHistoryDeleted.
 */
package com.zallemex.apps.juzi.biz.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallemex.apps.juzi.biz.search.history.SearchHistoryStore;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.base.adpter.BaseKeyAdapter;

public class SearchHistoryAdapter extends BaseKeyAdapter<String> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchHistoryViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_search_history, null);
            holder = new SearchHistoryViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) view.getTag();
        }
        holder.bindKeyword(getItem(i));
        return view;
    }


    class SearchHistoryViewHolder extends JZViewHolder {

        @BindView(R.id.key)
        TextView key;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(Object o) {
            bindKeyword((String) o);
        }

        /**
         * The keyword also goes to the base onBind; both click handlers below use the holder's
         * data field rather than this argument.
         */
        public void bindKeyword(String keyword) {
            super.onBind(keyword);
            key.setText(keyword);
        }

        @Override
        public void onNoDoubleCLick(View v) {
            super.onNoDoubleCLick(v);
            if(listener != null) listener.onHistorySelected((String) data);
        }

        @OnClick(R.id.delete)
        void onDel() {
            // The keyword is removed from the adapter and the store before notifyDataSetChanged
            // redraws, so the redrawn list no longer shows it. The listener is told last, once the
            // list is updated. The local data reference still holds the keyword after removal, so
            // the later calls can use it.
            removeItem(data);
            SearchHistoryStore.deleteKeyword(context, (String) data);
            notifyDataSetChanged();
            if(listener != null) listener.onHistoryDeleted((String) data);
        }
    }

    /**
     * 监听历史记录选择和删除
     */

    OnHistoryActionListener listener;

    public void setListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryActionListener {
        void onHistorySelected(String keyword);
        void onHistoryDeleted(String keyword);
    }


}
