package com.zallemex.apps.juzi.biz.home.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner pager whose side pages are drawn narrower than the centre page, so the pages look like a
 * gallery. The narrow factor is the scale of a page one whole position away from the centre.
 */
public class GalleryViewPager extends ViewPager {

    private float narrowFactor = 1f;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example 0.97 draws the neighbours at 97% of their height; 1 turns the effect off.
     */
    public void setNarrowFactor(float narrowFactor) {
        this.narrowFactor = narrowFactor;
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float offset = Math.min(1f, Math.abs(position));
                float scale = 1f - (1f - GalleryViewPager.this.narrowFactor) * offset;
                page.setScaleY(scale);
            }
        });
    }
}
