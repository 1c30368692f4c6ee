/*
 * Adapts the home news list for one daily issue: the first row is a large picture header and every
 * other row is handled by NewsAdapter. The constructor sets a fixed navigation tab named 橘子精选,
 * which is handed to each AbsItemViewHolder, where its name serves as the list name in exposure
 * and click statistics. Paging is off, so the list never asks to load more.
 */
package com.zallemex.apps.juzi.biz.daily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.home.adapter.NewsAdapter;
import com.zallemex.apps.juzi.biz.home.adapter.holder.AbsItemViewHolder;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.library.stats.Statistic;

import java.util.LinkedHashMap;

public class DailyPaperAdapter extends NewsAdapter {
    /**
     * Returned for position 0 only, whatever article sits there.
     */
    public static final int BANNER = 1000;
    public DailyPaperAdapter(Context context){
        super(context);
        NavigationTab navigationTab = new NavigationTab();
        navigationTab.name = "橘子精选";
        setNavigationTab(navigationTab);
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the banner, so the first article is shown as the picture header
        // regardless of its own type.
        return position == 0? BANNER:super.getItemViewType(position);
    }

    @Override
    public Article getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public JZViewHolder<Article> onCreateVH(ViewGroup parent, int viewType) {
        JZViewHolder holder;
        if (viewType == BANNER) {
            holder = new TopPicHolder(View.inflate(parent.getContext(), R.layout.item_dn_head_pic, null));
        } else {
            holder =  super.onCreateVH(parent, viewType);
        }
        // Both holder kinds get the tab; TopPicHolder reads its name for the statistics key and
        // event parameters.
        if (holder instanceof AbsItemViewHolder){
            ((AbsItemViewHolder)holder).setNavigationTab(getNavigationTab());
        }
        return holder;
    }

    @Override
    public void onBindVH(JZViewHolder<Article> holder, int position) {
        int itemViewType = getItemViewType(position);
        Article articleBean = getItem(position);
        // The banner is bound straight from its item; other positions go through NewsAdapter's own
        // binding.
        if (itemViewType == BANNER) {
            holder.onBind(articleBean);
        } else {
            super.onBindVH(holder, position);
        }
    }

    public class TopPicHolder extends AbsItemViewHolder {
        @BindView(android.support.design.R.id.image) SimpleDraweeView image;
        @BindView(android.support.design.R.id.title) TextView title;
        @BindView(R.id.share_view) ImageView shareView;

        public TopPicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(Article data) {
            super.onBind(data);
            if (data != null){
                ImageLoader.loadImage(image,data.pic);
                title.setText(data.title);
                // report each article's exposure only once per list
                String s = Md5Util.md5(getNavigationTab().name+data.id);
                // The key is the MD5 of the tab name followed by the article id, so the same
                // article counts once per list name; it is recorded only after the "l" event has
                // been sent.
                if (!Statistic.hasPageName(s)) {
                    EventTracker.getInstance()
                            .addParam("article_id", data.id)
                            .addParam("article_position", getAdapterPosition())
                            .addParam("article_list_name", getNavigationTab().name)
                            .onEvent("l");
                    Statistic.addPageName(s);
                }
            }
        }

        @Override
        public void onNoDoubleCLick(View v) {
            super.onNoDoubleCLick(v);
            // data is the article from the last onBind. The detail page opens first, then the
            // click is logged with the same three parameters used for exposure, kept in insertion
            // order by the LinkedHashMap.
            DetailActivity.launch(v.getContext(), data.id, data.type,shareView);
            LinkedHashMap<String,Object> map = new LinkedHashMap<>();
            map.put("article_id",data.id);
            map.put("article_position",getAdapterPosition());
            map.put("article_list_name",getNavigationTab().name);
            Statistic.trackEventWithParams(v.getContext(), "click", map);
        }
    }

}
