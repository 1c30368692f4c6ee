/*
 * Item decoration that pads all four sides of each item by 4 dp, converted to pixels once in the
 * constructor. In a grid, two neighbouring cells therefore end up 8 dp apart, while outer edges
 * get 4 dp.
 */
package com.zallemex.apps.juzi.biz.bbs.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.framework.util.ScreenUtil;

public class TopicChooseDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mItemSize1 ;

    public TopicChooseDividerItemDecoration(Context context) {
        mItemSize1 = ScreenUtil.dip2px(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mItemSize1, mItemSize1, mItemSize1, mItemSize1);
    }
}
