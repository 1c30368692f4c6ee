/*
 * Shows a grid of related-article recommendations under an article, with at most one advert mixed
 * in. Every constructor inflates the layout first. bindData then copies the caller's list, splices
 * in the advert and hands the rows to a new RecommendAdapter on the grid, and it hides the section
 * when no rows are left. The adapter reuses row views through RecommendViewHolder, which fills the
 * image, title and category badge. A click on a row opens either the advert's URL or
 * DetailActivity.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.detail.model.Advert;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.base.adpter.BaseKeyAdapter;
import com.zallemex.library.network.ResponseCallback;

import java.util.ArrayList;

/**
 * 文章相关阅读推荐
 */
public class RecommendView extends RelativeLayout {

    GridView articleGrid;
    LinearLayout recommendLayout;

    /**
     * Rows for the grid, rebuilt on each bindData call; the caller's list object itself is not
     * kept.
     */
    ArrayList<Article> articles = new ArrayList<>();

    public RecommendView(Context context) {
        super(context);
        initViews();
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * All three constructors call this, so the layout and both lookups exist before bindData runs.
     * Inflating with this view as root attaches the layout straight to this RelativeLayout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_news_recommend, this);
        articleGrid = (GridView) findViewById(R.id.article_grid);
        recommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
    }

    /**
     * Each call installs a new adapter, so the adapter's adReported flag starts false again after
     * every rebind. A null article list is treated as empty.
     */
    public void bindData(int viewType, ArrayList<Article> articleArrayList, Advert.Ad advert) {
        articles.clear();
        if (articleArrayList != null) {
            articles.addAll(articleArrayList);
        }

        // The advert is wrapped as an Article flagged isAd, so the same adapter and holder can
        // render it. Example: [A, B, C] becomes [A, Ad, C], [A] becomes [A, Ad], and an empty list
        // becomes [Ad].
        if (advert != null) {
            Article advertArticle = new Article();
            advertArticle.isAd = true;
            advertArticle.title = advert.title;
            advertArticle.id = advert.id;
            advertArticle.pic = advert.pic;
            advertArticle.urlroute = advert.urlroute;

            // the advert replaces the second recommended article
            if (articles.size() > 1) {
                articles.remove(1);
                articles.add(1, advertArticle);
            } else {
                articles.add(advertArticle);
            }
        }

        RecommendAdapter adapter = new RecommendAdapter(getContext(), viewType);
        adapter.setData(articles);
        articleGrid.setAdapter(adapter);

        // The section is shown by default and hidden only when no rows remain, which means no
        // articles and no advert.
        recommendLayout.setVisibility(VISIBLE);
        if (articles == null || articles.size() == 0) {
            recommendLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Grid adapter; every holder it creates gets its viewType, and the adReported flag belongs to
     * this adapter instance.
     */
    private class RecommendAdapter extends BaseKeyAdapter<Article> {
        private int viewType;
        private boolean adReported;
        private RecommendAdapter(Context context, int viewType) {
            super(context);
            this.viewType = viewType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendViewHolder viewHolder;
            // A new row gets a holder stored as its tag, and a recycled row reuses that tag. Every
            // row view must therefore come from this branch to carry a RecommendViewHolder.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_recommend_news, null);
                viewHolder = new RecommendViewHolder(convertView, viewType);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RecommendViewHolder) convertView.getTag();
            }

            Article article = getItem(position);
            viewHolder.bind(article);

            // The show report is sent once per adapter, on the first getView call for an ad row.
            // Both callbacks ignore the outcome, so a failed report is not retried.
            if (article.isAd && !adReported) {
                adReported = true;
                ApiConfig.getApiService().reportAdCounter(article.id).enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
            return convertView;
        }
    }


    /**
     * Holder for one row. The position field stores the second constructor argument, which the
     * adapter supplies from its viewType, and hands it to DetailActivity.launch.
     */
    class RecommendViewHolder extends JZViewHolder {

        @BindView(android.support.design.R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.news_title)
        TextView ivTitle;
        @BindView(R.id.cat_name)
        TextView ivCat;

        private int position;

        @Override
        public void onBind(Object o) {
            bind((Article) o);
        }

        public RecommendViewHolder(View itemView, int position) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.position = position;
        }

        /**
         * The adapter calls this directly. super.onBind receives the article before the views are
         * filled, and the click handler below reads the inherited data field as this Article.
         */
        public void bind(final Article article) {
            super.onBind(article);
            ImageLoader.loadImage(image, article.pic);
            ivTitle.setText(article.title);

            // Ad rows get an ad badge with empty text. A non-ad article with a null cat gets empty
            // text and a transparent background.
            if (article.isAd) {
                ivCat.setText("");
                ivCat.setBackgroundResource(R.drawable.ic_feed_ad);
            } else {
                ivCat.setText(article.cat != null ? article.cat.name : "");
                ivCat.setBackgroundResource(android.R.color.transparent);
            }
        }

        /**
         * A click opens the advert's URL only for an ad with a non-empty urlroute. Every other
         * row, including an ad without a route, opens DetailActivity with the row's id and stored
         * position.
         */
        @Override
        public void onNoDoubleCLick(View v) {
            super.onNoDoubleCLick(v);
            if (((Article) data).isAd && !TextUtils.isEmpty(((Article) data).urlroute)) {
                CommonUtils.openUrl(itemView.getContext(), ((Article) data).urlroute);
            } else {
                DetailActivity.launch(RecommendView.this.getContext(), ((Article) data).id, position, v);
            }
        }


    }

}
