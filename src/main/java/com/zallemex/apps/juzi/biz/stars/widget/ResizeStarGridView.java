/*
 * A GridView with its own private adapter, set in the constructor, that reads from the stars list.
 * setData replaces the contents of that list and setShowHotLabel changes a flag; both then ask the
 * adapter to redraw. onMeasure passes a very large AT_MOST height so the grid measures every row
 * and never scrolls by itself.
 */
package com.zallemex.apps.juzi.biz.stars.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.search.model.Star;
import com.zallemex.apps.juzi.biz.stars.StarDetailActivity;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of stars that is as tall as all its rows (it sits inside a scrolling list). A cell opens
 * the star's page.
 */
public class ResizeStarGridView extends GridView {

    /**
     * The same list object is kept for the view's whole life; setData only changes what it holds.
     */
    private final List<Star> stars = new ArrayList<>();
    private boolean showHotLabel = true;
    /**
     * Field initializers run before the constructor body, so the adapter already exists when
     * setAdapter is called.
     */
    private final StarGridAdapter adapter = new StarGridAdapter();

    public ResizeStarGridView(Context context) {
        this(context, null);
    }

    public ResizeStarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size part of a MeasureSpec has 30 bits, with the top two bits used for the mode.
        // Shifting right by 2 gives the largest height that fits, and AT_MOST lets GridView use as
        // much of it as all rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Whether a star of stype 1 shows its hot label.
     */
    public void setShowHotLabel(boolean showHotLabel) {
        this.showHotLabel = showHotLabel;
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the stars shown; null shows none.
     */
    public void setData(List<Star> data) {
        stars.clear();
        if (data != null) {
            stars.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the number of columns.
     */
    public void setColumnNum(int num) {
        setNumColumns(num);
    }

    private class StarGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stars.size();
        }

        @Override
        public Star getItem(int position) {
            return stars.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is filled in again field by field below, so it never keeps the star
            // it showed before.
            View view = convertView != null ? convertView
                    : View.inflate(parent.getContext(), R.layout.item_starlist_grid_item, null);
            final Star star = getItem(position);
            ImageLoader.loadImage((SimpleDraweeView) view.findViewById(R.id.image), star.portrait);
            ((TextView) view.findViewById(R.id.name)).setText(star.name);
            ((TextView) view.findViewById(R.id.ename)).setText(star.engname);
            // The sign button is always hidden in this grid.
            view.findViewById(R.id.btn_sign).setVisibility(View.GONE);
            view.findViewById(R.id.stype).setVisibility(showHotLabel && star.stype == 1 ? View.VISIBLE : View.GONE);
            // A new listener is attached on each bind so it captures the star at this position.
            view.findViewById(R.id.item_grid).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StarDetailActivity.launch(v.getContext(), star.id);
                }
            });
            return view;
        }
    }
}
