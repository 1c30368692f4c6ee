/*
 * Article holder for the full-width news layout, which shows a state view instead of a type label
 * on live cards.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.content.Context;
import android.view.View;

import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juziexplore.R;

public class FullViewHolder extends ItemViewHolder {

    public FullViewHolder(Context context) {
        this(View.inflate(context, R.layout.item_feed_news_full, null));
    }

    private FullViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Article data) {
        super.onBind(data);
        // A live or piclive article swaps the type label for the state view after the base bind.
        if (data.live != null || data.piclive != null) {// 直播卡片
            typeView.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
        }
    }
}
