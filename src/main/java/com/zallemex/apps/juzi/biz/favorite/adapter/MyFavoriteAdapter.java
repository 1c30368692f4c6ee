/*
 * Adapter over Article items. onCreateVH inflates item_favorite into a FavoriteHolder, and
 * onBindVH hands it the item at that position. The holder fills in the picture, title and time and
 * opens DetailActivity on a tap.
 */
package com.zallemex.apps.juzi.biz.favorite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;

/**
 * Rows of collected articles: picture, title and time. A row opens its article.
 */
public class MyFavoriteAdapter extends AbsListAdapter<Article> {

    public MyFavoriteAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder<Article> onCreateVH(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes in item_favorite are not
        // applied.
        return new FavoriteHolder(View.inflate(parent.getContext(), R.layout.item_favorite, null));
    }

    @Override
    public void onBindVH(JZViewHolder<Article> holder, int position) {
        holder.onBind(getItem(position));
    }

    static class FavoriteHolder extends JZViewHolder<Article> {
        SimpleDraweeView pic;
        TextView title;
        TextView time;

        FavoriteHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.pic);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
        }

        @Override
        public void onBind(Article article) {
            super.onBind(article);
            title.setText(article.title);
            time.setText(article.publish_time);
            // The else branch matters because holders are reused: a row without a picture must
            // hide the one left from an earlier article.
            if (!TextUtils.isEmpty(article.pic)) {
                pic.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(pic, article.pic);
            } else {
                pic.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNoDoubleCLick(View v) {
            // data is the article stored by super.onBind; its id picks the article to open.
            DetailActivity.launch(itemView.getContext(), data.id, 0, itemView);
        }
    }
}
