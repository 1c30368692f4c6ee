/*
 * Feeds a list of articles with up to two header rows in front: a banner carousel and a rotating
 * flash ticker. Headers come from setExtraList, and extraCount shifts every article position by
 * the number of headers shown. getItemViewType picks a header type by position, and otherwise
 * picks a type from the article's display value. onCreateVH and onBindVH then turn that type into
 * a matching holder. The adapter also keeps at most one GIF playing and releases timers and
 * players when holders are recycled.
 */
package com.zallemex.apps.juzi.biz.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.adapter.holder.AbsItemViewHolder;
import com.zallemex.apps.juzi.biz.home.adapter.holder.BannerViewHolder;
import com.zallemex.apps.juzi.biz.home.adapter.holder.FlashViewHolder;
import com.zallemex.apps.juzi.biz.home.adapter.holder.FullViewHolder;
import com.zallemex.apps.juzi.biz.home.adapter.holder.GIFViewHolder;
import com.zallemex.apps.juzi.biz.home.adapter.holder.GalleryViewHolder;
import com.zallemex.apps.juzi.biz.home.adapter.holder.ItemViewHolder;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.model.Flash;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends AbsListAdapter<Article> implements GIFViewHolder.OnGifPlayListener {

    public static final String TAG = NewsAdapter.class.getSimpleName();
    private NavigationTab navigationTab;

    /**
     * 98 and 99 are header rows. 100 to 103 follow article.display, where display 101 splits into
     * FULL or GIF.
     */
    public static final int TYPE_BANNER = 98;

    public static final int TYPE_FLASH = 99;

    public static final int TYPE_NORMAL = 100;

    public static final int TYPE_FULL = 101;

    public static final int TYPE_GALLERY = 102;

    public static final int TYPE_GIF = 103;

    private List<Article> bannerList = new ArrayList<>();

    private List<Flash> flashList = new ArrayList<>();

    /**
     * Number of header rows before the first article: 0, 1 or 2.
     */
    private int extraCount = 0;

    public NewsAdapter(Context context) {
        super(context);
    }

    public void setNavigationTab(NavigationTab navigationTab) {
        this.navigationTab = navigationTab;
    }

    public NavigationTab getNavigationTab() {
        return navigationTab;
    }

    /**
     * A null list clears that header, so extraCount always counts the lists that are shown.
     */
    public void setExtraList(List<Article> bannerList, List<Flash> flashList) {
        // Reset before recounting, so repeated calls never add up.
        extraCount = 0;
        this.flashList = flashList != null ? flashList : new ArrayList<Flash>();
        this.bannerList = bannerList != null ? bannerList : new ArrayList<Article>();
        if (bannerList != null && !bannerList.isEmpty()) {
            extraCount++;
        }
        if (flashList != null && !flashList.isEmpty()) {
            extraCount++;
        }
    }

    public int getExtraCount() {
        return extraCount;
    }

    public List<Flash> getFlashList() {
        return flashList;
    }

    @Override
    public int getItemCount() {
        // Total rows are articles plus headers, e.g. 10 articles with a banner and flash give 12.
        return super.getItemCount() + extraCount;
    }

    @Override
    public Article getItem(int position) {
        // Shifts past the headers. With extraCount 2, position 2 maps to article 0. Only article
        // rows reach this from getItemViewType.
        return super.getItem(position - extraCount);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The banner is at position 0 whenever banners exist. The flash row follows it, or takes
        // position 0 when there is no banner.
        boolean hasBanner = bannerList != null && !bannerList.isEmpty();
        if (hasBanner && position == 0) {
            viewType = TYPE_BANNER;
        } else if (flashList != null && !flashList.isEmpty() && position == (hasBanner ? 1 : 0)) {
            viewType = TYPE_FLASH;
        } else if (isLastItem(position)) {
            // The last position keeps the superclass type whatever its article is.
            viewType = super.getItemViewType(position);
        } else {
            Article article = getItem(position);
            if (article == null) {
                viewType = super.getItemViewType(position);
            } else if (article.display == 101) {
                // A display-101 article with a gif uses the GIF holder. Without one, it uses the
                // full-width holder.
                viewType = article.gif == null ? TYPE_FULL : TYPE_GIF;
            } else if (article.display == 102) {
                viewType = TYPE_GALLERY;
            } else if (article.display == 100) {
                viewType = TYPE_NORMAL;
            } else {
                // Unknown display values and null articles fall back to the superclass type.
                viewType = super.getItemViewType(position);
            }
        }
        return viewType;
    }

    @Override
    public void onViewRecycled(JZViewHolder<Article> holder) {
        super.onViewRecycled(holder);
        // Header and GIF holders run timers or players, so they are stopped when their view leaves
        // the screen.
        if (holder instanceof FlashViewHolder) {
            ((FlashViewHolder) holder).release();
        } else if (holder instanceof GIFViewHolder) {
            ((GIFViewHolder) holder).release();
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).release();
        }
    }

    @Override
    public JZViewHolder<Article> onCreateVH(ViewGroup parent, int viewType) {
        JZViewHolder<Article> viewHolder;
        if (viewType == TYPE_BANNER) {
            viewHolder = new BannerViewHolder(parent.getContext());
        } else if (viewType == TYPE_FLASH) {
            viewHolder = new FlashViewHolder(parent.getContext());
        } else if (viewType == TYPE_FULL) {
            viewHolder = new FullViewHolder(parent.getContext());
        } else if (viewType == TYPE_GIF) {
            GIFViewHolder holder = new GIFViewHolder(parent.getContext());
            // The adapter listens for GIF starts so it can stop the previous one.
            holder.setOnHolderListener(this);
            viewHolder = holder;
        } else if (viewType == TYPE_GALLERY) {
            viewHolder = new GalleryViewHolder(parent.getContext());
        } else {
            viewHolder = new ItemViewHolder(parent.getContext());
        }
        // Article holders and the banner get the current tab. The flash holder gets none.
        if (viewHolder instanceof AbsItemViewHolder) {
            ((AbsItemViewHolder) viewHolder).setNavigationTab(navigationTab);
        } else if(viewHolder instanceof BannerViewHolder) {
            ((BannerViewHolder) viewHolder).setTab(navigationTab);
        }
        return viewHolder;
    }

    @Override
    public void onBindVH(JZViewHolder<Article> holder, int position) {
        int type = getItemViewType(position);
        // Both type and class are checked, so a holder that does not match still binds through the
        // plain article path.
        if (type == TYPE_BANNER && holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).onBind(bannerList);
        } else if (type == TYPE_FLASH && holder instanceof FlashViewHolder) {
            ((FlashViewHolder) holder).onBind(flashList);
        } else {
            holder.onBind(getItem(position));
        }
    }

    /**
     * The GIF holder that last started playing, so that only one plays at a time.
     */
    private GIFViewHolder CURRENT_GIF_VIEW_HOLDER;

    @Override
    public void onGIFPlay(GIFViewHolder holder) {
        // 释放上一个播放器
        if (CURRENT_GIF_VIEW_HOLDER != null && CURRENT_GIF_VIEW_HOLDER != holder) {
            // Starting a different GIF releases the old one. The same holder starting again is
            // left alone.
            CURRENT_GIF_VIEW_HOLDER.release();
        }
        CURRENT_GIF_VIEW_HOLDER = holder;
    }
}
