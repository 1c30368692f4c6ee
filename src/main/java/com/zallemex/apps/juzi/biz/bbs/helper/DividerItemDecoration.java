/*
 * Item decoration that leaves a gap of 10 dp, converted to pixels by ScreenUtil.dip2px, above
 * every item and no space on the other sides. The field's initial 30 is always replaced in the
 * constructor.
 */
package com.zallemex.apps.juzi.biz.bbs.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.framework.util.ScreenUtil;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mItemSize = 30;

    public DividerItemDecoration(Context context) {
        mItemSize = ScreenUtil.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, mItemSize, 0, 0);
    }
}
