/*
 * Adapts a paged list of stars to rows with an optional header. Once setHeadInfo has given a list,
 * position 0 becomes a header of type 101 that shows that list in a four-column grid, and every
 * paged item moves down one position. Without that list the adapter behaves like its paging
 * superclass. getItemViewType, getItemCount and getItem each apply the same one-row shift, so they
 * must change together. Tapping a star row opens that star's detail page.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.biz.search.model.Star;
import com.zallemex.apps.juzi.biz.stars.StarDetailActivity;
import com.zallemex.apps.juzi.biz.stars.widget.ResizeStarGridView;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;

import java.util.List;

public class StarsListAdapter extends AbsPagingRecyclerAdapter<Star> {

    /**
     * Holds the header's grid once a header holder has been bound, and stays null until then.
     */
    private View headerView;
    /**
     * Null means there is no header row at all. An empty list still gives a header, but with the
     * hot section hidden.
     */
    private List<Star> stars;

    public StarsListAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // 101 comes from getItemViewType only for the header. Any other type gets a plain star
        // row.
        if (viewType == 101)
            return new StarHeadHolder(View.inflate(parent.getContext(), R.layout.item_starlist_head_grid, null));
        else
            return new StarListHolder(View.inflate(parent.getContext(), R.layout.item_starlist_grid_item, null));
    }

    @Override
    public void onBindVH(JZViewHolder holder, int position) {
        Star star = getItem(position);
        // At the header position star is null, so the header holder binds the head list instead.
        if (holder instanceof StarHeadHolder) {
            holder.onBind(stars);
        } else if (holder instanceof StarListHolder)
            holder.onBind(star);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && stars != null) {
            return 101;
        }
        return super.getItemViewType(position);
    }

    @Override
    public Star getItem(int position) {
        Star star = null;

        // Returns null for the header and for the position isLastItem reports. With a header,
        // position 3 reads list index 2, because list index 0 sits at position 1.
        if (!isLastItem(position)) {
            if (stars == null)
                star = super.getItem(position);
            else {
                if (position == 0)
                    star = null;
                else
                    star = getList().get(position - 1);
            }
        }
        return star;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 20 loaded stars give 21 rows.
        return stars == null ? super.getItemCount() : super.getItemCount() + 1;
    }

    /**
     * Only stores the list. Nothing here notifies the adapter, so the header appears only after
     * the rows are rebuilt.
     */
    public void setHeadInfo(List<Star> stars) {
        this.stars = stars;
    }

    public View getHeaderView() {
        return headerView;
    }

    class StarHeadHolder extends JZViewHolder {


        @BindView(R.id.gifGridView)
        ResizeStarGridView starGridView;

        @BindView(R.id.hot_part)
        LinearLayout hotPart;

        StarHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(Object o) {
            // The grid is recorded on every bind, so getHeaderView returns the most recently bound
            // header.
            headerView = starGridView;
            super.onBind(o);
            if (stars == null || stars.size() == 0) {
                hotPart.setVisibility(View.GONE);
            } else {
                hotPart.setVisibility(View.VISIBLE);
            }

            starGridView.setShowHotLabel(false);
            starGridView.setData(stars);
            starGridView.setColumnNum(4);
        }
    }

    class StarListHolder extends JZViewHolder {

        @BindView(R.id.item_grid)
        LinearLayout itemGrid;

        @BindView(R.id.image)
        SimpleDraweeView image;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.ename)
        TextView ename;

        @BindView(R.id.btn_sign)
        ImageView btnSign;

        @BindView(R.id.stype)
        ImageView stypeView;

        StarListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(Object o) {
            bindStar((Star) o);
        }

        public void bindStar(final Star star) {
            super.onBind(star);
            btnSign.setVisibility(View.GONE);
            ename.setText(star.engname);
            name.setText(star.name);
            image.setImageURI(Uri.parse(star.portrait));
            // Each bind creates a new listener that captures this row's star, so a recycled view
            // opens the star it now shows.
            itemGrid.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StarDetailActivity.launch(itemView.getContext(), star.id);
                }
            });

            // The marker is reset to hidden first because views are recycled, and only stype 1
            // shows it.
            stypeView.setVisibility(View.GONE);
            if (star.stype == 1) {
                stypeView.setVisibility(View.VISIBLE);
            }

        }
    }
}
