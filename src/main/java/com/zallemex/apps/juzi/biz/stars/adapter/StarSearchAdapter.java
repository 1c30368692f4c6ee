/*
 * Displays a paged grid of Star search results, each cell showing the star's portrait, name and
 * engname. Cells are inflated from item_starlist_grid_item and bound by onBindVH through onBind
 * with the item at the given position. Tapping anywhere on the cell's item_grid layout opens the
 * detail screen for that star's id.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.biz.search.model.Star;
import com.zallemex.apps.juzi.biz.stars.StarDetailActivity;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;

public class StarSearchAdapter extends AbsPagingRecyclerAdapter<Star> {

    public StarSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder<Star> onCreateVH(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the XML root's layout params are not applied during
        // inflation.
        return new SearchViewHolder(View.inflate(parent.getContext(), R.layout.item_starlist_grid_item, null));
    }

    @Override
    public void onBindVH(JZViewHolder<Star> holder, int position) {
        holder.onBind(getItem(position));
    }

    class SearchViewHolder extends JZViewHolder<Star> {
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.ename)
        TextView ename;
        @BindView(R.id.item_grid)
        LinearLayout itemGrid;

        SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void onBind(final Star star) {
            super.onBind(star);
            ename.setText(star.engname);
            name.setText(star.name);
            // The portrait string goes straight to Uri.parse, which throws on null, so each Star
            // needs a non-null portrait.
            image.setImageURI(Uri.parse(star.portrait));
            // A new listener replaces the previous one on every bind. It captures the final star
            // parameter, so a recycled cell never keeps an earlier star's click target.
            itemGrid.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The star bound to this cell is used, so the id matches the row currently
                    // displayed.
                    StarDetailActivity.launch(itemView.getContext(),star.id);
                }
            });
        }
    }
}
